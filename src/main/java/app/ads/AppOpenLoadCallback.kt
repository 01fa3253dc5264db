/*
 * Takes the result of an app-open ad load and passes it on in three ways: to the AppOpenManager,
 * to the rest of the app as a "perform_action" broadcast posted 500 ms later, and to analytics.
 * Success stores the ad and its load time on the manager, and both outcomes clear isLoading.
 */
package app.ads

import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(@JvmField val manager: AppOpenManager, @JvmField val context: Context) : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * Failure leaves manager.ad unchanged and only resets isLoading, so a new load can be started.
     */
    public override fun onAdFailedToLoad(loadAdError: LoadAdError) {


        // The delayed broadcast asks receivers to run "admob-init".
        Handler().postDelayed(DelayedBroadcast(context, Intent("perform_action").apply {
            putExtra(
                "action",
                "admob-init"
            )
        }, 1), 500)
        manager.isLoading = false
        AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdFailedToLoad10.0")
    }

    public override fun onAdLoaded(appOpenAd: AppOpenAd) {
        Handler().postDelayed(DelayedBroadcast(context, Intent("perform_action").apply {
            putExtra(
                "action",

                "open-app-loaded"
            )
        }, 0), 500)
        manager.ad = appOpenAd
        manager.isLoading = false
        // The load time is wall-clock milliseconds since the epoch.
        manager.loadTime = Date().time
        AnalyticsHelper.logEvent(AnalyticsHelper.createBundle("label", "AppOpen", "detail", ""), "AppOpenAdLoaded10.0")
    }

}
