/*
 * Reacts to full-screen ad events in three modes: 0 for the ad shown before connecting, 1 for the
 * one shown before disconnecting, and any other value for the rewarded one. Every event logs an
 * analytics event whose label and name depend on the mode. When a mode 0 or 1 ad is dismissed or
 * fails to show, the activity's stored ad is cleared and its companion ad destroyed, and only then
 * does connect or disconnect run on MainActivity. The rewarded mode only clears its stored ad.
 */
package app.ads.callback

import analytics.AnalyticsHelper
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import com.oblavel.bitbak2024.app.ui.connected.ConnectedActivity
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(val activity: MainActivity, val mode: Int): FullScreenContentCallback(){

    override fun onAdClicked(){
        when(mode) {
            0 -> {
                val params = bundleOf(Pair("label", "Interstitial"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "IntConAdClicked10.0")
            }
            1 -> {
                val params = bundleOf(Pair("label", "InterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "IntDisAdClicked10.0")
            }
            else -> {
                val params = bundleOf(Pair("label", "RewardedInterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "RewIntDisAdClicked10.0")
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when(mode) {
            0 -> {
                val params = bundleOf(Pair("label", "Interstitial"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params,"IntConAdDismissedFullScreenContent10.0")
                // Order: clear the stored interstitial, destroy connectAd, refresh the UI, start
                // the connection, then open ConnectedActivity.
                activity.connectInterstitialAd = null
                MainActivity.destroyAd(activity.connectAd)
                activity.updateConnectionUi()
                activity.connect()
                Log.d("CONNECTED_ACTIVITY", "Call 3")
                val myIntent = Intent(activity, ConnectedActivity::class.java)
                // Extras come from selectedServer first; selectedLocation is used only when no
                // server is selected and AUTO_CONNECT is on. With neither, ConnectedActivity
                // starts with no flag or name extras.
                if (activity.selectedServer != null){
                    myIntent.putExtra("flag", activity.selectedServer?.flagUrl)
                    myIntent.putExtra("name", activity.selectedServer!!.name)
                }else if(activity.selectedLocation != null && AppPreferences.Key.AUTO_CONNECT.getBoolean()) {
                    myIntent.putExtra("flag", activity.selectedLocation!!.flagUrl)
                    myIntent.putExtra("name", activity.selectedLocation!!.name)
                }
                activity.startActivity(myIntent)
            }
            1 -> {
                val params = bundleOf(Pair("label", "InterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params,"IntDisAdDismissedFullScreenContent10.0")
                activity.disconnectInterstitialAd = null
                MainActivity.destroyAd(activity.disconnectAd)
                activity.disconnect()
                // A dismissed disconnect ad is counted through logAdShown; the failed-to-show path
                // below disconnects without counting it.
                AnalyticsHelper.logAdShown(activity, "disconnect")
            }
            else -> {
                val params = bundleOf(Pair("label", "RewardedInterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "RewIntDisAdDismissedFullScreenContent10.0")
                // For the rewarded mode no connect or disconnect runs; only the stored ad
                // reference is dropped.
                activity.rewardedInterstitialAd = null
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(mode) {
            0 -> {
                var error = "ByVPN - Error: "
                // The detail reads as a fixed prefix plus "domain: <domain>, code: <code>,
                // message: <message>"; plus turns the Int code into text, so code 3 gives ", code:
                // 3".
                error = error.plus("domain: ").plus(adError.domain).plus(", code: ").plus(adError.code).plus(", message: ").plus(adError.message)
                val params = bundleOf(Pair("label", "Interstitial"), Pair("detail", error))
                AnalyticsHelper.logEvent(params,"IntConAdFailedToShowFullScreenContent10.0")
                activity.connectInterstitialAd = null
                MainActivity.destroyAd(activity.connectAd)
                // Same cleanup and connect as on dismissal, but ConnectedActivity is not opened on
                // this path.
                activity.updateConnectionUi()
                activity.connect()
                Log.d("CONNECTED_ACTIVITY", "Call 4")
            }
            1 -> {
                var error = "ByVPN - Error:"
                error = error.plus("domain: ").plus(adError.domain).plus(", code: ").plus(adError.code).plus(", message: ").plus(adError.message)
                val params = bundleOf(Pair("label", "InterstitialDisconnect"), Pair("detail", error))
                AnalyticsHelper.logEvent(params,"IntDisAdFailedToShowFullScreenContent10.0")
                activity.disconnectInterstitialAd = null
                MainActivity.destroyAd(activity.disconnectAd)
                activity.disconnect()
            }
            else -> {
                var error = "ByVPN - Error : "
                error = error.plus("domain: ").plus(adError.domain).plus(", code: ").plus(adError.code).plus(", message: ").plus(adError.message)
                val params = bundleOf(Pair("label", "RewardedInterstitialDisconnect"), Pair("detail", error))
                AnalyticsHelper.logEvent(params, "RewIntDisAdFailedToShowFullScreenContent10.0")
                activity.rewardedInterstitialAd = null
            }
        }
    }
    override fun onAdImpression(){
        when(mode) {
            0 -> {
                val params = bundleOf(Pair("label", "Interstitial"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params,"IntConAdImpression10.0")
            }
            1 -> {
                val params = bundleOf(Pair("label", "InterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "IntDisAdImpression10.0")
            }
            else -> {
                val params = bundleOf(Pair("label", "RewardedInterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "RewIntDisAdImpression10.0")
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when(mode) {
            0 -> {
                val params = bundleOf(Pair("label", "Interstitial"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params,"IntConAdShowedFullScreenContent10.0")
                // connectAd is destroyed and set to null as soon as the interstitial appears,
                // before it is dismissed.
                MainActivity.destroyAd(activity.connectAd)
                activity.connectAd = null
                AnalyticsHelper.logAdShown(activity, "connect")
            }
            1 -> {
                val params = bundleOf(Pair("label", "InterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params,"IntDisAdShowedFullScreenContent10.0")
            }
            else -> {
                // The rewarded mode, like mode 0, counts the ad through logAdShown when it
                // appears; mode 1 counts it only on dismissal.
                AnalyticsHelper.logAdShown(activity, "reward")
                val params = bundleOf(Pair("label", "RewardedInterstitialDisconnect"), Pair("detail", "ByVPN"))
                AnalyticsHelper.logEvent(params, "RewIntDisAdShowedFullScreenContent10.0")
            }
        }
    }
}
