/*
 * Receives the result of loading an interstitial and hands it to one of two screens, chosen by
 * adType. With 0 the activity is DisConnectingActivity: the ad, or null on failure, is stored on
 * it and DisconnectAdCallback is attached to a loaded ad. showDisconnected runs in both outcomes,
 * so the screen always moves on. Any other value expects SecondSplashActivity: if it has stopped,
 * the result is discarded and both its field and InterstitialHolder.ad are cleared. Otherwise a
 * loaded ad is stored in both places with SplashInterstitialCallback attached. Passing an activity
 * that does not match adType throws ClassCastException.
 */
package app.ads2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsHelper
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.ads3.SplashInterstitialCallback
import common.InterstitialHolder

class DisconnectInterstitialLoadCallback(val activity: AppCompatActivity, val adType : Int) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when(adType){
            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString(
                    "detail",
                    "WithoutVPN - Error:domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                )
                // Failure detail example: "WithoutVPN - Error:domain: d, code: 3, message: m".
                // Note there is no space after "Error:" in this variant.
                AnalyticsHelper.logEvent(params, "IntDisAdFailedToLoad10.0")
                (activity as DisConnectingActivity).interstitialAd = null
                (activity as DisConnectingActivity).showDisconnected()
            }
            else ->{
                // A stopped splash screen discards the failure without logging; both branches
                // leave the activity field and the holder null.
                if ((activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).isStopped) {
                    (activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).interstitialAd = null
                    InterstitialHolder.ad = null
                } else {
                    val params = Bundle()
                    params.putString("label", "Interstitial")
                    params.putString(
                        "detail",
                        "ByVPN - Error: domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    )
                    AnalyticsHelper.logEvent(params, "SmartDisconnectAd Failed10.0")
                    (activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).interstitialAd = null
                    InterstitialHolder.ad = null
                }
            }
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {

        when(adType){

            0 ->{
                val params = Bundle()
                params.putString("label", "InterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(params, "IntDisAdLoaded10.0")
                (activity as DisConnectingActivity).interstitialAd = interstitialAd

                // The content callback is attached before showDisconnected, so a later show
                // through the disconnect button finishes the activity on dismissal or failure.
                interstitialAd.setFullScreenContentCallback(
                    DisconnectAdCallback(activity as DisConnectingActivity, 0)
                )
                (activity as DisConnectingActivity).showDisconnected()
            }
            else ->{

                // If the splash stopped while the load was pending, the loaded ad is dropped
                // rather than kept in the holder.
                if ((activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).isStopped) {
                    (activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).interstitialAd = null
                    InterstitialHolder.ad = null
                } else {
                    val params = Bundle()
                    params.putString("label", "Interstitial")
                    params.putString("detail", "ByVPN")
                    AnalyticsHelper.logEvent(params, "SmartDisconnectAd Loaded10.0")
                    (activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity).interstitialAd = interstitialAd
                    interstitialAd.setFullScreenContentCallback(
                        SplashInterstitialCallback(activity as com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity, 0)
                    )
                    // InterstitialHolder.ad holds the same ad in a shared object; every branch of
                    // this class sets or clears it together with the activity field.
                    InterstitialHolder.ad = interstitialAd
                }
            }
        }

    }



}
