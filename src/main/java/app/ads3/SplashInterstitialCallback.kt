/*
 * Routes each full-screen ad lifecycle callback to one of two behaviours, chosen by the variant
 * fixed at construction. Variant 0 only logs analytics events, and on dismissal or a failure to
 * show it clears the interstitial held by both the activity and InterstitialHolder and resets
 * AdState.showing. Other variants also set the activity's adLoaded flag, and on dismissal or most
 * show failures they clear activity.loadedAd and call proceedToNext to move the splash forward.
 * SplashInterstitialLoadCallback attaches an instance with variant 1 to each ad it loads.
 */
package app.ads3

import settings.AdState
import analytics.AnalyticsHelper
import android.os.Bundle
import android.util.Log
import events.AdDismissedEvent
import events.RxBus
import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppContextHolder
import common.InterstitialHolder
import logging.ErrorLogger

// variant 0: connect interstitial, any other value: smart splash interstitial
class SplashInterstitialCallback(
    @JvmField val activity: SecondSplashActivity,
    @JvmField val variant: Int
) : FullScreenContentCallback() {

    /**
     * A click only produces an analytics event: both branches send the same bundle and differ only
     * in the event name.
     */
    override fun onAdClicked() {
        when (variant) {
            0 -> {
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "IntConAdClicked10.0")
            }
            else -> {
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "10.0")
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (variant) {
            0 -> {
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                // This branch logs directly through FirebaseAnalytics with the application context
                // instead of going through AnalyticsHelper.logEvent.
                val context = AppContextHolder.context()
                FirebaseAnalytics.getInstance(context)
                    .logEvent("IntConAdDismissedFullScreenContent10.0", bundle)
                // Shared state is cleared before the event is posted, so RxBus subscribers
                // already see no interstitial and showing false.
                AdState.showing = false
                // Both the activity field and the shared holder are nulled, so later code that
                // checks either one finds no interstitial.
                activity.interstitialAd = null
                InterstitialHolder.ad = null
                val event = AdDismissedEvent()
                RxBus.publisher.onNext(event)
            }
            else -> {
                // adLoaded is set before proceedToNext runs, so the activity already reads it as
                // true when it advances.
                activity.adLoaded = true
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "10.0")
                // loadedAd is cleared before proceedToNext, so the next step never sees the
                // dismissed ad.
                activity.loadedAd = null
                Log.d("SS_AD_UNIT", "onAdDismissedFullScreenContent -> null")
                activity.proceedToNext()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (variant) {
            0 -> {
                // This produces text such as "domain: d, code: 3, message: m" by concatenating the
                // parts and then appending the message.
                val errorMsg = AnalyticsHelper.concat(
                    "domain: ", adError.domain, ", code: ", adError.code, ", message: "
                ).append(adError.message).toString()
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN - Error: $errorMsg"
                )
                AnalyticsHelper.logEvent(bundle, "IntConAdFailedToShowFullScreenContent10.0")
                // A show failure resets the same state as a dismissal but posts no
                // AdDismissedEvent, so RxBus subscribers are not told about it.
                activity.interstitialAd = null
                InterstitialHolder.ad = null
                AdState.showing = false
            }
            else -> {
                activity.adLoaded = true
                // Any exception from logging or navigation is passed to ErrorLogger instead of
                // escaping into the ad SDK callback.
                try {
                    val errorMsg = "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    val bundle = Bundle()
                    bundle.putString("label", "Interstitial")
                    bundle.putString("detail", "ByVPN - Error: $errorMsg")
                    FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent("10.0", bundle)
                    // With error code 1, loadedAd is kept and this callback does not advance the
                    // splash. Any other code, for example 3, clears the ad and proceeds.
                    if (adError.code != 1) {
                        activity.loadedAd = null
                        Log.d("SS_AD_UNIT", "onAdFailedToShowFullScreenContent -> null")
                        activity.proceedToNext()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(activity.TAG, "loadInterstitialConnectByVPN", e, "onAdFailedToShowFullScreenContent handling")
                }
            }
        }
    }

    override fun onAdImpression() {
        when (variant) {
            0 -> {
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "IntConAdImpression10.0")
            }
            else -> {
                // adLoaded is also set on impression, so it becomes true even if the dismiss
                // callback never arrives.
                activity.adLoaded = true
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "Interstitial10.0")
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (variant) {
            0 -> {
                val bundle = AnalyticsHelper.createBundle(
                    "label", "Interstitial", "detail", "ByVPN"
                )
                AnalyticsHelper.logEvent(bundle, "IntConAdShowedFullScreenContent10.0")
            }
            else -> {
                activity.adLoaded = true
                // The smart variant reports the show through logAdShown tagged "smart" rather than
                // through a bundle event.
                AnalyticsHelper.logAdShown(activity, "smart")
            }
        }
    }
}
