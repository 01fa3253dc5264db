/*
 * Loads one app-open ad and shows it on the splash screen. load returns at once while isLoading is
 * set or an ad is held, so repeated calls send a single request. A missing unit id is sent as an
 * empty string. show needs a loaded ad and isShowing clear; it then sets isShowing and attaches a
 * FullScreenAdCallback that wraps the splash in an ActivityHolder before showing.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.oblavel.bitbak2024.app.ui.splash.SplashActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import launch.ActivityHolder

/** Loads the app-open ad for the splash and shows it once AppOpenLoadCallback reports it. */
class AppOpenManager {
    @JvmField var ad: AppOpenAd? = null
    @JvmField var isLoading = false
    @JvmField var isShowing = false
    @JvmField var loadTime = 0L

    fun load(context: Context) {
        if (isLoading || ad != null) return
        isLoading = true
        AppOpenAd.load(context, Key.APP_OPEN_AD_UNIT.string ?: "", AdManagerAdRequest.Builder().build(), AppOpenLoadCallback(this, context))
    }

    fun show(splash: SplashActivity) {
        val loaded = ad ?: return
        if (isShowing) return
        isShowing = true
        loaded.fullScreenContentCallback = FullScreenAdCallback(0, this, ActivityHolder(splash))
        loaded.show(splash)
    }
}
