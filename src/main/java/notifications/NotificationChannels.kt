/*
 * Builds the push channel object on the first init call; later calls keep that same instance.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager

/** The channel that push notifications are posted on. */
object NotificationChannels {
    const val PUSH_CHANNEL_ID = "push_notification_channel"
    private var channel: NotificationChannel? = null

    fun init() {
        if (channel == null) {
            channel = NotificationChannel(PUSH_CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT)
        }
    }

    /**
     * Throws NullPointerException if init has not run yet.
     */
    fun channel(): NotificationChannel = channel!!
}
