/*
 * Receives rewarded interstitial load results for two screens, chosen by adType. With 0 it serves
 * DisConnectingActivity: it stores the ad or null, attaches DisconnectAdCallback variant 1, and
 * calls showDisconnected either way. Any other value serves MainActivity, which waits behind a
 * loading dialog. A failure rewrites that dialog's text and makes it cancelable. A success shows
 * the ad at once if the dialog is still up, then cancels the dialog. Both screens log the same
 * event names and differ only by a WithoutVPN or ByVPN detail.
 */
package app.ads2

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsHelper
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import app.ads.callback.InterstitialAdCallback

class RewardedLoadCallback(val activity: AppCompatActivity, val adType : Int) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (adType) {
            0 -> {
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString(
                    "detail",
                    "WithoutVPN" + " - " + "Error: " + "domain: " + adError.domain +
                            ", code: " + adError.code + ", message: " + adError.message
                )
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdFailedToLoad10.0"
                )
                (activity as DisConnectingActivity).rewardedInterstitialAd = null
                (activity as DisConnectingActivity).showDisconnected()

            }
            else -> {
                // Same event name as the disconnect branch; only the detail prefix tells the two
                // screens apart.
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString(
                    "detail",
                    "ByVPN" + " - " + "Error: " + "domain: " + adError.domain +
                            ", code: " + adError.code + ", message: " + adError.message
                )
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdFailedToLoad10.0"
                )
                (activity as MainActivity).rewardedInterstitialAd = null
                // Once no ad will arrive, setCancelable(true) lets the user close the waiting
                // dialog with back. A failed cast or missing view here is only printed, not
                // rethrown.
                try {
                    val titleText = (activity as MainActivity).loadingBinding?.titleText as TextView?
                    titleText?.setText(R.string.ad_failed_title)
                    val messageText = (activity as MainActivity).loadingBinding?.messageText as TextView?
                    messageText?.setText(R.string.ad_failed_message)
                    (activity as MainActivity).loadingDialog?.setCancelable(true)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAdLoaded(rewardInterstitialAd: RewardedInterstitialAd) {
        when(adType){
            0 -> {
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "WithoutVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdLoaded10.0"
                )
                (activity as DisConnectingActivity).rewardedInterstitialAd = rewardInterstitialAd

                // Variant 1 makes dismissal or a show failure clear rewardedInterstitialAd and
                // finish the disconnect screen.
                rewardInterstitialAd.fullScreenContentCallback =
                    DisconnectAdCallback(activity, 1)
                (activity as DisConnectingActivity).showDisconnected()
            }
            else -> {
                //Check if the loading dialog is dismissed
                val loadingDialog: Dialog? = (activity as MainActivity).loadingDialog
                // A dialog that exists but is no longer showing means the wait was abandoned, so
                // the ad is neither logged, stored nor shown. A null dialog does not return here.
                // It then fails the show check below, leaving the ad stored but unshown.
                if (loadingDialog != null && !loadingDialog.isShowing) {
                    return
                }
                val params = Bundle()
                params.putString("label", "RewardedInterstitialDisconnect")
                params.putString("detail", "ByVPN")
                AnalyticsHelper.logEvent(
                    params,
                    "RewIntDisAdLoaded10.0"
                )
                (activity as MainActivity).rewardedInterstitialAd = rewardInterstitialAd

                // The callback is attached before show so that the ad's full-screen events reach
                // InterstitialAdCallback.
                rewardInterstitialAd.fullScreenContentCallback =
                    InterstitialAdCallback(activity, 2)
                // The show repeats the dialog check and passes MainActivity as the reward
                // listener. The dialog is cancelled after this block whether the show succeeded or
                // threw.
                try {
                    if ((activity as MainActivity).rewardedInterstitialAd != null && (activity as MainActivity).loadingDialog?.isShowing == true) {
                        (activity as MainActivity).rewardedInterstitialAd?.show(activity, activity)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                (activity as MainActivity).loadingDialog?.cancel()
            }
        }
    }



}
