/*
 * Handles clicks for ConnectedActivity: mode 0 opens the system share chooser with a
 * recommendation text and the store link, and any other mode finishes the activity.
 */
package app.ui.listeners

import logging.ErrorLogger
import android.content.Intent
import android.view.View
import com.oblavel.bitbak2024.app.ui.connected.ConnectedActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences

class ConnectedActionListener(val activity: ConnectedActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                try {
                    // Falls back to a default store link when none is saved
                    val playLink = if (AppPreferences.Key.GOOGLE_PLAY_LINK.getString().isNullOrEmpty()) {
                        "https://play.google.com/store/apps/details?id=com.example.app"
                    } else {
                        AppPreferences.Key.GOOGLE_PLAY_LINK.getString()!!
                    }
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n$playLink")
                    shareIntent.type = "text/plain"
                    // createChooser gets a null title, so the system's default chooser heading is
                    // used.
                    activity.startActivity(Intent.createChooser(shareIntent, null))
                } catch (e: Exception) {
                    // Any failure while building or starting the share is logged with the activity
                    // and handler names instead of ending the click with an exception.
                    ErrorLogger.logException("ConnectedActivity","btnShare.onClick", e, "googlePlayLink")
                }
            }
            else -> {
                // Every mode other than 0 only closes the activity.
                activity.finish()
            }
        }
    }

}
