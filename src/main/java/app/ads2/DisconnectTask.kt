/*
 * Runnable driving the disconnect screen's steps, chosen by action. Action 0 broadcasts the
 * stop-and-disconnect intent and posts this class with action 2 to the main thread two seconds
 * later. Action 2 requests a rewarded interstitial, else an interstitial, else shows the
 * disconnected state directly; action 1 only shows that state. Load results go to
 * RewardedLoadCallback or DisconnectInterstitialLoadCallback with type 0, and both call
 * showDisconnected on success and failure.
 */
package app.ads2

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsHelper
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class DisconnectTask(val activity: DisConnectingActivity, val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val intent = Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter")
                activity.sendBroadcast(intent)
                // Posting to the main looper makes the ad request run on the UI thread 2000 ms
                // after the stop broadcast, regardless of which thread ran this step.
                Handler(Looper.getMainLooper()).postDelayed(DisconnectTask(activity,2), 2000)
            }

            1 ->{
                activity.showDisconnected()
            }
            else -> {
                // Only one ad is requested, with the rewarded preference checked first. The null
                // check on the ad unit is what the !! on the next read relies on.
                if (Key.REW_INT_DIS_ACTIVE.getBoolean() && Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
                    val adRequest = AdManagerAdRequest.Builder().build()
                    RewardedInterstitialAd.load(activity,Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString()!!,adRequest, RewardedLoadCallback(activity, 0)
                    )
                    val params = Bundle()
                    params.putString("label", "RewardedInterstitialDisconnect")
                    params.putString("detail", "WithoutVPN")
                    // The request event is logged right after load is started, before any result
                    // arrives.
                    AnalyticsHelper.logEvent(params, "RewIntDisReqload10.0")
                } else if (Key.INT_DIS_ACTIVE.getBoolean() && Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() != null) {
                    val adRequest = AdManagerAdRequest.Builder().build()
                    InterstitialAd.load(activity, Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString()!!,adRequest, DisconnectInterstitialLoadCallback(activity, 0)
                    )
                    val params = Bundle()
                    params.putString("label", "InterstitialDisconnect")
                    params.putString("detail", "WithoutVPN")
                    AnalyticsHelper.logEvent(params, "IntDisReqload10.0")
                } else {
                    // With neither ad enabled, no callback will run, so the disconnected state is
                    // shown here instead.
                    activity.showDisconnected()
                }
            }
        }
    }

}
