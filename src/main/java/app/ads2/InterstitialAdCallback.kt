/*
 * Reacts to full-screen interstitial events, with mode picking the flow. Mode 0 is the flow that
 * loads ads through the VPN, mode 1 the flow without it, and any other value an ad kept in
 * AdHolder. Modes 0 and 1 treat target as ConnectingActivity and log an analytics event for each
 * callback. On dismissal or a show failure, they clear the activity's interstitialAd and send
 * broadcasts before calling disconnect or resetUi. Other modes only clear AdHolder.ad and, on a
 * show failure, pass a message to target used as a (String) -> Unit.
 */
package app.ads2

import ads.AdHolder
import analytics.AnalyticsHelper
import analytics.createBundle
import analytics.formatDetailJoin
import analytics.logEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * target must match mode: a ConnectingActivity for 0 and 1, and a (String) -> Unit for other modes
 * when a show fails. Otherwise the casts throw ClassCastException.
 */
class InterstitialAdCallback(val target:Any,val mode:Int): FullScreenContentCallback() {

    /**
     * Clicks and impressions are only logged, and other modes record nothing.
     */
    override fun onAdClicked() {
        when (mode) {
            0 -> {
                "label".createBundle("Interstitial", "detail", "ByVPN").logEvent("IntConAdClicked10.0")
            }

            1 -> {
                "label".createBundle("Interstitial", "detail", "WithOutVPN").logEvent("IntConAdClicked10.0")
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                "label".createBundle("Interstitial", "detail", "ByVPN").logEvent("IntConAdDismissedFullScreenContent10.0")
                val activity = target as ConnectingActivity
                // Cleared first, so the click listeners' interstitialAd checks afterwards take the
                // no-ad path and broadcast directly.
                activity.interstitialAd = null
                // proceed to connect
                activity.sendBroadcast(Intent("v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"))
                // stopOnExit is set by the exit path of ConnectButtonClickListener, so an ad shown
                // from there also ends by stopping the service.
                if (activity.stopOnExit)
                    activity.sendBroadcast(Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter"))
                // disconnectAfterAd is set by CancelConnectClickListener. Without it the UI is
                // reset instead of disconnecting.
                if (activity.disconnectAfterAd) {
                    activity.disconnect()
                }
                else
                    activity.resetUi()
            }
            1 -> {
                "label".createBundle("Interstitial", "detail", "WithOutVPN").logEvent("IntConAdDismissedFullScreenContent10.0")
                val activity = target as ConnectingActivity
                activity.interstitialAd = null
                activity.sendBroadcast(Intent("v2xmevpnconnectV2rayBroadCastIntentFilter"))
                activity.disconnect()
            }
            else -> {
                // Only the shared holder is cleared, and nothing is broadcast for these modes.
                AdHolder.ad = null
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        when (mode) {
            0 -> {
                ("ByVPN - Error: " + formatDetailJoin("domain: ", e.domain, ", code: ", e.code, ", message: ").append(e.message).toString()).run{
                    "label".createBundle("Interstitial", "detail", this).logEvent("IntConAdFailedToShowFullScreenContent10.0")
                    val activity = target as ConnectingActivity
                    activity.interstitialAd = null
                    // connectRequested is forced true before disconnect. The connected-UI
                    // broadcast goes out only if shouldNotifyConnected agrees.
                    activity.connectRequested = true
                    if (activity.shouldNotifyConnected())
                        activity.sendBroadcast(Intent("v2xmevpnchangeUiStateToConnectedBroadCastIntentFilter"))
                    activity.disconnect()
                }

            }
            1 -> {
                ("WithOutVPN - Error:" + formatDetailJoin("domain: ", e.domain, ", code: ", e.code, ", message: ").append(e.message).toString()).run{
                    "label".createBundle("Interstitial", "detail", this).logEvent("IntConAdFailedToShowFullScreenContent10.0")
                    val activity = target as ConnectingActivity
                    activity.interstitialAd = null
                    activity.connectRequested = true
                    activity.sendBroadcast(Intent("v2xmevpnconnectV2rayBroadCastIntentFilter"))
                    activity.disconnect()
                }
            }
            else -> {
                // For other modes the error text goes to the target function instead of analytics.
                val debugText = "Ad failed to show: ${e.message}"
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit)(debugText)
                AdHolder.ad = null
            }
        }
    }


    override fun onAdImpression() {
        when (mode) {
            0 -> {
                "label".createBundle("Interstitial", "detail", "ByVPN").logEvent("IntConAdImpression10.0")
            }
            1 -> {
                "label".createBundle("Interstitial", "detail", "WithOutVPN").logEvent("IntConAdImpression10.0")
            }
        }

    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                "label".createBundle("Interstitial", "detail", "ByVPN").logEvent("IntConAdShowedFullScreenContent10.0")
                val activity = target as ConnectingActivity
                AnalyticsHelper.logAdShown(activity, "connect")
                // One second after the ad appears, ConnectedStateRunnable with argument 2 runs on
                // the main thread.
                Handler(Looper.getMainLooper()).postDelayed(ConnectedStateRunnable(activity,2),1000)
            }
            1 -> {
                // Mode 1 only logs the shown ad and schedules nothing.
                AnalyticsHelper.logAdShown(target as ConnectingActivity, "connect")
                Bundle().apply{
                    putString("label", "Interstitial")
                    putString("detail", "WithOutVPN")
                }.logEvent("IntConAdShowedFullScreenContent10.0")
            }
            else -> {

            }
        }

    }
}
