/*
 * Handles three buttons of ConnectingActivity, chosen by action: 0 requests a connection, 1
 * handles exit, and any other value opens a share chooser with a store link. For a connect
 * request, the auto-connect settings are checked first. Otherwise the LOAD_ADS_BY_VPN preference
 * decides between two paths: on a live network, an interstitial before the connected-UI broadcast,
 * or, with no network check, an interstitial before the connect broadcast. When no ad is ready,
 * the broadcast goes out at once, followed by activity.disconnect(). The exit action builds a
 * dialog whose buttons get DialogClickListener and CancelConnectClickListener with a mode matching
 * the VPN state.
 */
package app.ads2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bindings.DialogButtonBinding
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.oblavel.bitbak2024.app.ui.servers.ServerActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import events.AdDismissedEvent
import events.RxBus
import logging.logError

class ConnectButtonClickListener(val activity: ConnectingActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0 -> {
                // These flags are set before any branch, so even the early auto-connect returns
                // leave the activity marked as requesting a connection, with no stop on exit.
                activity.connectRequested = true
                activity.stopOnExit = false

                // With auto connect, either publish a server select action or open the server list
                if (activity.autoConnect && Key.AUTO_CONNECT.boolean) {
                    // Subscribers of RxBus react to this event, and this listener only disconnects
                    // afterwards.
                    RxBus.publisher.onNext(AdDismissedEvent())
                    Log.d(activity.tag, "RX Published -> StartSMDAction")

                    activity.disconnect()
                    return
                }
                // When the activity asks for auto-connect but the preference is off, the code
                // falls back to opening the server list.
                if (activity.autoConnect && !Key.AUTO_CONNECT.boolean) {
                    activity.disconnect()
                    activity.startActivity(Intent(activity, ServerActivity::class.java))
                    return
                }

                if (Key.LOAD_ADS_BY_VPN.boolean){
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // No active network, missing capabilities or a network without cellular, Wi-Fi
                    // or VPN transport each return silently, leaving connectRequested set and
                    // sending nothing.
                    val activeNetwork = cm.activeNetwork ?: return
                    val isOnLine: Boolean
                    try {
                        val caps = cm.getNetworkCapabilities(activeNetwork)!!
                        isOnLine = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    } catch (e: Exception) {
                        return
                    }

                    if (!isOnLine) return



                    // If the stored connection status is already true, this click sends nothing
                    // further.
                    if (!Key.CONNECTION_STATUS.boolean) {
                        if (Key.INT_CON_ACTIVE.boolean) {
                            if (Key.INTERSTITIAL_CONNECT_AD_UNIT.string != null) {
                                if (activity.interstitialAd != null) {
                                    // Here the broadcast is not sent. It is left to the ad's
                                    // full-screen callback when the ad is dismissed or fails to
                                    // show.
                                    activity.showInterstitialAd()
                                } else {
                                    activity.sendBroadcast(Intent("v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"))
                                    activity.disconnect()
                                }
                            } else {
                                activity.sendBroadcast(Intent("v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"))
                                activity.disconnect()
                            }
                        } else {
                            activity.sendBroadcast(Intent("v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"))
                            activity.disconnect()
                        }
                    }
                } else if (!Key.LOAD_ADS_BY_VPN.boolean) {
                    activity.connectRequested = true
                    // This path skips the network check and the connection-status check, and sends
                    // the connect broadcast rather than the connected-UI one.
                    if (Key.INT_CON_ACTIVE.boolean){
                        if (Key.INTERSTITIAL_CONNECT_AD_UNIT.string != null){
                            if (activity.interstitialAd != null ){
                                activity.showInterstitialAd()
                            }else{
                                activity.sendBroadcast(Intent("v2xmevpnconnectV2rayBroadCastIntentFilter"))
                                activity.disconnect()
                            }
                        }else{
                            activity.sendBroadcast(Intent("v2xmevpnconnectV2rayBroadCastIntentFilter"))
                            activity.disconnect()
                        }
                    }else{
                        activity.sendBroadcast(Intent("v2xmevpnconnectV2rayBroadCastIntentFilter"))
                        activity.disconnect()
                    }
                }
            }
            1-> {
                // A pending exit request is consumed here: the activity disconnects and the flag
                // is cleared, so the next press reaches the dialog branches.
                if (activity.exitRequested) {
                    activity.disconnect()
                    activity.exitRequested = false
                } else if (!activity.vpnConnected) {
                        try {
                            // Dialog with a transparent background and 40% dim. Its tertiary
                            // button gets CancelConnectClickListener mode 0, which stops the
                            // service and finishes the activity.
                            val dB = Dialog(activity)
                            dB.window?.setDimAmount(0.4f)
                            dB.window?.setBackgroundDrawable(ColorDrawable(0))
                            val view = DialogButtonBinding.inflate(dB.layoutInflater)

                            (view.extra as TextView).text = activity.getString(R.string.exit_app)

                            view.secondary.setOnClickListener(DialogClickListener(dB, 0))
                            view.tertiary.setOnClickListener(CancelConnectClickListener(dB, activity,0))

                            val metrics: DisplayMetrics = activity.getResources().getDisplayMetrics()
                            // Width is 90% of the screen, truncated: a 1080 px wide display gives
                            // 972 px, applied to the quaternary view's layout params after the
                            // content view is set.
                            val width = (metrics.widthPixels * 0.9).toInt()
                            dB.setContentView(view.primary)
                            val params: ViewGroup.LayoutParams = view.quaternary.layoutParams
                            params.width = width
                            view.quaternary.layoutParams = params

                            // Cancelable, so a back press closes the dialog without running either
                            // button listener.
                            dB.setCancelable(true)
                            dB.show()
                        } catch (e: Exception) {
                            // Any exception while building or showing the dialog is only logged,
                            // and the press then has no visible effect.
                            logError(activity.tag, "showExitDialog", e, "")
                        }
                    } else {
                        activity.connectRequested = false
                        // Marking stopOnExit makes InterstitialAdCallback mode 0 also send the
                        // stop broadcast when an ad shown later is dismissed.
                        activity.stopOnExit = true
                        if (Key.LOAD_ADS_BY_VPN.boolean) {
                            try {
                                val dB = Dialog(activity)
                                dB.window?.setDimAmount(0.4f)
                                dB.window?.setBackgroundDrawable(ColorDrawable(0))
                                val view = DialogButtonBinding.inflate(dB.layoutInflater)

                                (view.extra as TextView).text = activity.getString(R.string.exit_app)

                                view.secondary.setOnClickListener(DialogClickListener(dB, 1))
                                // Mode 1 here means the cancel listener checks the network and may
                                // show an ad before disconnecting.
                                view.tertiary.setOnClickListener(CancelConnectClickListener(dB, activity,1))

                                val metrics: DisplayMetrics = activity.getResources().getDisplayMetrics()
                                val width = (metrics.widthPixels * 0.9).toInt()
                                dB.setContentView(view.primary)
                                val params: ViewGroup.LayoutParams = view.quaternary.layoutParams
                                params.width = width
                                view.quaternary.layoutParams = params

                                dB.setCancelable(true)
                                dB.show()
                            } catch (e: Exception) {
                                logError(activity.tag, "showExitDialog", e, "")
                            }
                        } else if (!Key.LOAD_ADS_BY_VPN.boolean) {
                            // Without VPN-loaded ads, no dialog is shown. The UI is reset, the
                            // stop broadcast is sent, and the screen closes.
                            activity.resetUi()
                            activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                            activity.finish()
                        }
                    }

            }
            else -> {
                try {
                    // Used unless the GOOGLE_PLAY_LINK preference holds a non-empty value.
                    var link = "https://play.google.com/store/apps/details?id=co.vpn.v2xme"
                    if (!Key.GOOGLE_PLAY_LINK.string.isNullOrEmpty()){
                        link = Key.GOOGLE_PLAY_LINK.string!!
                    }
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n$link")
                        type = "text/plain"
                    }
                    // A null title leaves the system chooser with its default heading.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    activity.startActivity(shareIntent)
                }catch (e:Exception){
                    // Any exception from building or starting the chooser is only logged.
                    logError(activity.tag, "btnShare.onClick",e,"googlePlayLink")
                }
            }
        }
    }


}
