/*
 * Reports each event of a native banner ad to analytics and does nothing else. Every callback logs
 * one event, named after that callback, under the label NativeBanner. Only the load failure fills
 * the detail field, with the error's domain, code and message; every other event sends an empty
 * detail.
 */
package app.ads2

import analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeBannerAdListener : AdListener() {
    override fun onAdClicked() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdClicked10.0")
    }

    override fun onAdClosed() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdClosed10.0")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        var error = ""
        // Starting from an empty string, the detail reads e.g. "domain: x, code: 3, message: y",
        // with the Int code turned into text by plus.
        error = error.plus("domain: ").plus(loadAdError.domain).plus(", code: ").plus(loadAdError.code).plus(", message: ").plus(loadAdError.message)
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", error))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdFailedToLoad10.0")
    }

    override fun onAdImpression() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdImpression10.0")
    }

    override fun onAdLoaded() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdLoaded10.0")
    }

    override fun onAdOpened() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdOpened10.0")
    }

    override fun onAdSwipeGestureClicked() {
        val params = bundleOf(Pair("label", "NativeBanner"), Pair("detail", ""))
        AnalyticsHelper.logEvent(params, "NatDisDialogAdSwipeGestureClicked10.0")
    }
}
