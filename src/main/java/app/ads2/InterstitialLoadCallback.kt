/*
 * Receives interstitial load results for ConnectingActivity. It wires each loaded ad to
 * InterstitialAdCallback with a matching mode: 0 stays 0, and any other value becomes 1. Both
 * success paths store the ad on the activity and then call continueFlow. Failures clear the stored
 * ad; only the non-zero mode sets connectRequested and continues, while mode 0 calls
 * showAdLoadFailed instead.
 */
package app.ads2

import analytics.createBundle
import analytics.formatDetailJoin
import analytics.logEvent
import android.os.Bundle
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val activity: ConnectingActivity,val mode:Int): InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when(mode){
            0->{
                ("ByVPN - Error: " + formatDetailJoin("domain: ", loadAdError.domain, ", code: ", loadAdError.code, ", message: ").append(loadAdError.message).toString()).run {
                    "label".createBundle("Interstitial", "detail", this).logEvent("IntConAdFailedToLoad10.0")
                    activity.interstitialAd = null
                    // Mode 0 does not continue the flow here, and what happens next is left to
                    // showAdLoadFailed.
                    activity.showAdLoadFailed()
                }
            }
            else->{
                ("WithOutVPN - Error:" + formatDetailJoin("domain: ", loadAdError.domain, ", code: ", loadAdError.code, ", message: ").append(loadAdError.message).toString()).run {
                    "label".createBundle("Interstitial", "detail", this).logEvent("IntConAdFailedToLoad10.0")
                    activity.interstitialAd = null
                    activity.connectRequested = true
                    activity.continueFlow()
                }

            }
        }
    }
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        when(mode){
            0->{
                Bundle().apply{
                    putString("label", "Interstitial")
                    putString("detail", "ByVPN")
                }.logEvent("IntConAdLoaded10.0")
                activity.interstitialAd = interstitialAd
                // The ad is stored and wired before continueFlow runs, so the flow already sees
                // the ad and its events reach InterstitialAdCallback mode 0.
                interstitialAd.fullScreenContentCallback = InterstitialAdCallback(activity,0)
                activity.continueFlow()
            }
            else->{
                Bundle().apply{
                    putString("label", "Interstitial")
                    putString("detail", "WithOutVPN")
                }.logEvent("IntConAdLoaded10.0")
                (activity).interstitialAd = interstitialAd
                // Any load mode other than 0 maps to callback mode 1.
                interstitialAd.fullScreenContentCallback = InterstitialAdCallback(activity,1)
                activity.continueFlow()
            }
        }

    }
}
