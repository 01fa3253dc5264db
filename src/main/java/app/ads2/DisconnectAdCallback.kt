/*
 * Reports full-screen ad lifecycle events for the disconnect screen to analytics. When the ad
 * closes or cannot be shown, it releases the ad reference and finishes the activity. adType picks
 * the variant: 0 is an interstitial, logged with IntDis event names, and clears interstitialAd.
 * Any other value is a rewarded interstitial, logged with RewIntDis names, and clears
 * rewardedInterstitialAd. Click, impression and shown events only log. DisconnectClickListener
 * shows the ad instead of finishing, so the screen is closed here by the dismissed or failed
 * callbacks.
 */
package app.ads2

import android.os.Bundle
import analytics.AnalyticsHelper
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * DisconnectInterstitialLoadCallback creates this with 0 and RewardedLoadCallback with 1; every
 * value other than 0 behaves as the rewarded variant.
 */
class DisconnectAdCallback(val activity: DisConnectingActivity, val adType : Int) : FullScreenContentCallback() {
    /**
     * A click only logs; the ad stays on screen and the activity is not touched.
     */
    override fun onAdClicked() {
        when(adType){
            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "IntDisAdClicked10.0"
                )
            }
            else ->{
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdClicked10.0"
                )
            }
        }
    }

    /**
     * Dismissal is the normal end of a shown ad. The field is nulled because a full-screen ad
     * object can be shown only once, and then the activity finishes.
     */
    override fun onAdDismissedFullScreenContent() {
       when(adType){
           0 ->{
               val params = Bundle()
               params.putString("label", "InterstitialDisconnect")
               params.putString("detail", "WithoutVPN")
               AnalyticsHelper.logEvent(
                   params,
                   "IntDisAdDismissedFullScreenContent10.0"
               )
               activity.interstitialAd = null
               activity.finish()
           }
           else ->{
               val params = Bundle()
               params.putString("label", "RewardedInterstitialDisconnect")
               params.putString("detail", "WithoutVPN")
               AnalyticsHelper.logEvent(
                   params,
                   "RewIntDisAdDismissedFullScreenContent10.0"
               )
               activity.rewardedInterstitialAd = null
               activity.finish()
           }
       }
    }

    /**
     * The failure detail appends the error fields, for example "WithoutVPN - Error: domain: d,
     * code: 3, message: m". The ad is still dropped and the screen finished, so the user is not
     * left on it.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(adType){
            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString("detail", "WithoutVPN" + " - " + "Error: " + "domain: " + adError.domain +
                        ", code: " + adError.code + ", message: " + adError.message)
                AnalyticsHelper.logEvent(
                    params,
                    "IntDisAdFailedToShowFullScreenContent10.0"
                )
                activity.interstitialAd = null
                activity.finish()
            }
            else ->{
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "WithoutVPN" + " - " + "Error: " + "domain: " + adError.domain +
                        ", code: " + adError.code + ", message: " + adError.message)
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdFailedToShowFullScreenContent10.0"
                )
                activity.rewardedInterstitialAd = null
                activity.finish()
            }
        }
    }

    /**
     * Fires when the ad counts as seen; analytics only.
     */
    override fun onAdImpression() {
        when(adType){
            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "IntDisAdImpression10.0"
                )
            }
            else ->{
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdImpression10.0"
                )
            }
        }
    }

    /**
     * Fires once the ad covers the screen. The activity stays open until dismissal or a show
     * failure.
     */
    override fun onAdShowedFullScreenContent() {
        when(adType){
            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "IntDisAdShowedFullScreenContent10.0"
                )
            }
            else ->{
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdShowedFullScreenContent10.0"
                )
            }
        }
    }
}
