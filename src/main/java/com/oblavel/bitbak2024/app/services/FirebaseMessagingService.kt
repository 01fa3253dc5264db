/*
 * Turns each push message that has a data payload into a notification whose tap opens the
 * payload's "link" value in the Play Store app, and saves every refreshed push token to app
 * settings. Errors while building or posting the notification are passed to ErrorLogger and never
 * reach the caller.
 */
package com.oblavel.bitbak2024.app.services

import logging.ErrorLogger
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import notifications.NotificationChannels
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import settings.AdState

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    private var TAG: String = "FCM"


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        try {
            // Check if message contains a data payload.
            if (remoteMessage.data.isNotEmpty()) {
                Log.e(TAG, "Message data payload: " + remoteMessage.data)

                // The "link" key is required: when it is absent, this path throws before anything
                // is posted, and the catch below logs the failure.
                val packageName = remoteMessage.data["link"]

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(packageName);
                // Pinning the package makes the view intent resolve only to the Play Store app,
                // not to a browser.
                intent.setPackage("com.android.vending");
                Log.e("fcm link", packageName!!);

                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notificationBuilder = NotificationCompat.Builder(
                    this,
                    "push_notification_channel"
                )

                notificationBuilder.setSmallIcon(R.drawable.mda_notification_monochrome)
                notificationBuilder.setContentTitle(getString(R.string.app_name))
                notificationBuilder.setContentText("Click to open in Google Play")
                notificationBuilder.setContentIntent(pendingIntent)
                notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT


                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel is created before notify so the notification has a channel to
                    // post to on Android 8 and later.
                    NotificationChannels.init()
                    notificationManager.createNotificationChannel(NotificationChannels.channel())

                }

                // Truncating the millisecond clock to Int gives each message its own id, so new
                // pushes sit beside older ones instead of replacing them. Two messages within the
                // same millisecond share an id, and the later one replaces the earlier.
                val pushId = System.currentTimeMillis().toInt()
                notificationManager.notify(pushId, notificationBuilder.build())

            }
        } catch (ex: java.lang.Exception) {
            ErrorLogger.logException(
                "FirebaseMessagingService",
                "onMessageReceived",
                ex,
                ""
            )
        }
    }

    override fun onNewToken(token: String) {
        Log.e("onNewToken", "Refreshed token: $token")

        // Each refresh overwrites the token stored under FCM_TOKEN.
        AdState.appSettings.apply {
            AppPreferences.Key.FCM_TOKEN.setString(token)

        }
        Log.e("onNewToken", "Refreshed token saved in sharedpref: $token")
    }
}
