/*
 * Handles the result of loading a splash interstitial for SecondSplashActivity. Both outcomes set
 * adLoaded and log an analytics event. On success the ad is stored in activity.loadedAd, gets a
 * SplashInterstitialCallback with variant 1, and readyFlag is set to true. On failure loadedAd is
 * cleared and a DelayedLoadRunnable that shares the same readyFlag is scheduled. Either path may
 * call checkSmartDisconnect, and any exception is sent to ErrorLogger.
 */
package app.ads3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppContextHolder
import kotlin.jvm.internal.Ref
import logging.ErrorLogger
import tasks.DelayedLoadRunnable

class SplashInterstitialLoadCallback(
    @JvmField val activity: SecondSplashActivity,
    @JvmField val readyFlag: Ref.BooleanRef
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // This flag is set outside the try block, so it stays true even if the logging below
        // throws.
        activity.adLoaded = true
        try {
            val errorMsg =
                "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
            val bundle = Bundle()
            bundle.putString("label", "Interstitial")
            bundle.putString("detail", "ByVPN - Error: $errorMsg")
            FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent("10.0", bundle)
            activity.loadedAd = null
            val softTimeout = if (AppPreferences.Key.LOAD_SMART_TOGETHER.getBoolean()) {
                3000L
            } else {
                7000L
            }
            // Posting to the main looper makes the runnable run on the UI thread whatever thread
            // delivered this callback.
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedLoadRunnable(2, activity, readyFlag),
                softTimeout
            )
            // All four conditions must hold: loading is not combined, an ad unit is set, the
            // feature is active, and the launch count has reached the interval. For example, count
            // 5 with interval 3 passes, while count 2 does not.
            if (!AppPreferences.Key.LOAD_SMART_TOGETHER.getBoolean() &&
                AppPreferences.Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString() != null &&
                AppPreferences.Key.INT_SMART_DISCONNECT_ACTIVE.getBoolean() &&
                AppPreferences.Key.APP_LAUNCH_COUNT.getInt() >= AppPreferences.Key.INT_SMART_DISCONNECT_INTERVAL.getInt()
            ) {
                activity.checkSmartDisconnect()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(activity.TAG, "loadInterstitialConnectByVPN", e, "onAdFailedToLoad handling")
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        try {
            activity.adLoaded = true
            // This is the same condition as in onAdFailedToLoad. Here checkSmartDisconnect runs
            // before the loaded ad is stored on the activity.
            if (!AppPreferences.Key.LOAD_SMART_TOGETHER.getBoolean() &&
                AppPreferences.Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString() != null &&
                AppPreferences.Key.INT_SMART_DISCONNECT_ACTIVE.getBoolean() &&
                AppPreferences.Key.APP_LAUNCH_COUNT.getInt() >= AppPreferences.Key.INT_SMART_DISCONNECT_INTERVAL.getInt()
            ) {
                activity.checkSmartDisconnect()
            }
            val bundle = Bundle()
            bundle.putString("label", "Interstitial")
            bundle.putString("detail", "ByVPN")
            FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent("10.0", bundle)
            // The ad and its callback are in place before readyFlag becomes true, so any reader
            // that sees the flag also finds loadedAd set.
            activity.loadedAd = interstitialAd
            interstitialAd.fullScreenContentCallback = SplashInterstitialCallback(activity, 1)
            readyFlag.element = true
        } catch (e: Exception) {
            ErrorLogger.logError(activity.TAG, "loadInterstitialConnectByVPN", e, "onAdLoaded handling")
        }
    }
}
