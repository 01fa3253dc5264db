/*
 * Handles the cancel button of the connect/exit dialog opened from ConnectingActivity. Every click
 * dismisses the dialog, hides the action button and writes a cancel message into the status text.
 * Mode 0 then sends the stop broadcast and closes the activity. Any other mode first checks that
 * the active network has cellular, Wi-Fi or VPN transport. Only while the stored connection status
 * is false does it go on, either to an interstitial that disconnects after it closes or to an
 * immediate stop broadcast plus disconnect.
 */
package app.ads2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.oblavel.bitbak2024.app.ui.cv.ButtonRegular
import com.oblavel.bitbak2024.app.ui.cv.TextViewExtraBold
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key

/**
 * ConnectButtonClickListener passes mode 0 for the dialog built while no VPN is connected, and
 * mode 1 for the dialog built while one is connected and ads load through the VPN.
 */
class CancelConnectClickListener(val dialog: Dialog, val activity: ConnectingActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                (activity.binding!!.actionButton as ButtonRegular).visibility = View.INVISIBLE
                (activity.binding!!.statusText as TextViewExtraBold).text = "Canceled by user."
                // Mode 0 finishes right after the stop broadcast, so no network check or ad
                // follows.
                activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                activity.finish()
            }
            else -> {
                dialog.dismiss()
                (activity.binding!!.actionButton as ButtonRegular).visibility = View.INVISIBLE
                (activity.binding!!.statusText as TextViewExtraBold).text = "Canceled by user..."

                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network the click ends here, after the dialog is already gone and
                // the status text changed, so nothing is stopped.
                val activeNetwork = cm.activeNetwork ?: return
                val isOnLine: Boolean
                try {
                    // A null capabilities result throws from !!, and the catch returns without
                    // stopping anything, the same as an offline network.
                    val caps = cm.getNetworkCapabilities(activeNetwork)!!
                    isOnLine = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                } catch (e: Exception) {
                    return
                }

                if (!isOnLine) return

                // When CONNECTION_STATUS is true, the click only changes the UI and stops nothing.
                if (!Key.CONNECTION_STATUS.boolean) {
                    if (Key.INT_CON_ACTIVE.boolean) {
                        if (Key.INTERSTITIAL_CONNECT_AD_UNIT.string != null) {
                            if (activity.interstitialAd != null) {
                                // Set before showing, this flag makes InterstitialAdCallback call
                                // disconnect when the ad is dismissed instead of resetUi.
                                activity.disconnectAfterAd = true
                                activity.showInterstitialAd()
                            } else {
                                activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                                activity.disconnect()
                            }
                        } else {
                            activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                            activity.disconnect()
                        }
                    } else {
                        activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                        activity.disconnect()
                    }
                }
            }
        }
    }
}
