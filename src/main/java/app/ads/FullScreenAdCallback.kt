/*
 * Handles full-screen ad events for two ad kinds chosen by mode: 0 is the app-open ad and any
 * other value is the rewarded interstitial. target and listener are untyped and are cast by mode,
 * and a wrong type throws ClassCastException. In mode 0, target must be an AppOpenManager and
 * listener an ActivityHolder whose activity is a SplashActivity. In the other mode,
 * onAdShowedFullScreenContent needs target to be a Context and listener a (Boolean) -> Any?
 * function. Every event writes an analytics entry. Dismissal and failure to show both drop the
 * held ad, and in mode 0 they also close the splash screen and open MainActivity.
 */
package app.ads

import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.splash.SplashActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import launch.ActivityHolder
import ads.AdHolder

/** Mode 0 handles the app-open ad, any other mode the rewarded interstitial. */
class FullScreenAdCallback(@JvmField val mode: Int, @JvmField val target: Any?, @JvmField val listener: Any?) : FullScreenContentCallback() {
    /**
     * A click only writes a log entry and changes no state.
     */
    override fun onAdClicked() {
         when(mode){
             0 ->           AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdClicked10.0")
             else -> {
                 AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "RewardedInterstitialDisconnect", "detail", "#from AdManager#"), "RewIntDisAdClicked10.0")
             }
         }
    }

    /**
     * In mode 0 the manager's ad is cleared and isShowing reset before navigating, so the same ad
     * object is not kept after it has been used.
     */
    override fun onAdDismissedFullScreenContent() {
        when(mode){
            0 -> {
                (target as AppOpenManager).apply {
                    this.ad = null
                    isShowing = false
                }

                AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdDismissedFullScreenContent10.0")

                ((listener as ActivityHolder).activity as SplashActivity).apply {
                    // finish() only marks the activity for closing, so it can still start
                    // MainActivity afterwards.
                    finish()
                    startActivity(Intent(this,MainActivity::class.java))
                }
            }
            else -> {
                AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "RewardedInterstitialDisconnect", "detail", "#from AdManager#"), "RewIntDisAdDismissedFullScreenContent10.0")
                AdHolder.ad = null
            }

        }
    }

    /**
     * This mirrors dismissal, so in mode 0 the app still moves from splash to MainActivity when
     * the ad cannot be shown.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(mode){
            0 -> {
                (target as AppOpenManager).apply {
                    this.ad = null
                    isShowing = false
                }

                AnalyticsHelper.logEvent(
                    AnalyticsHelper.createBundle(
                        "label", "AppOpen",
                        "detail", ""
                    ),
                    "AppOpenAdFailedToShowFullScreenContent10.0"
                )

                ((listener as ActivityHolder).activity as SplashActivity).apply {

                    finish()
                    startActivity(Intent(this,MainActivity::class.java))
                }
            }
            else -> {
                // The error's domain, code and message go into the detail text. For example, code
                // 3 appears as "code: 3".
                AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "RewardedInterstitialDisconnect", "detail", "#from AdManager# - Error : domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"), "RewIntDisAdFailedToShowFullScreenContent10.0")
                AdHolder.ad = null
            }
        }

    }

    /**
     * An impression is only logged.
     */
    override fun onAdImpression() {
        when(mode){
            0 -> { AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdImpression10.0") }
            else ->{ AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "RewardedInterstitialDisconnect", "detail", "#from AdManager#"), "RewIntDisAdImpression10.0")  }
        }

    }

    /**
     * At runtime the cast of listener can only confirm a one-argument function, so a function with
     * another parameter type fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdShowedFullScreenContent() {
        // In the rewarded branch the listener is called with true after the shown-ad log and the
        // analytics event.
        when(mode){
            0 ->  AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdShowedFullScreenContent10.0")
            else -> {
                (target as Context).apply { AnalyticsHelper.logAdShown(this, "reward") }
                val bundle = Bundle()
                bundle.putString("label", "RewardedInterstitialDisconnect")
                bundle.putString("detail", "#from AdManager#")
                AnalyticsHelper.logEvent(bundle, "RewIntDisAdShowedFullScreenContent10.0")
                (listener as (Boolean) -> Any?).invoke(true)
            }
        }
    }
}
