/*
 * Robolectric tests of the two splash screens. SplashActivity counts launches, shows an app-open
 * ad and then opens MainActivity. With the connection flag set, smartSplash follows it to
 * SecondSplashActivity, which loads and shows an interstitial instead. Timing is driven by idling
 * set milliseconds. Ad outcomes are forced by emptying unit ids or by calling the ad callback
 * directly.
 */
package com.oblavel.bitbak2024

import android.app.Activity
import android.content.Intent
import com.google.android.gms.ads.AdError
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import com.oblavel.bitbak2024.app.ui.splash.SplashActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import common.InterstitialHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun tearDown() = AppRun.reset()

    private fun splash(): SplashActivity =
        AppRun.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))

    private fun smartSplash(): SecondSplashActivity {
        Key.CONNECTION_STATUS.setBoolean(true)
        return AppRun.follow(splash())
    }

    private fun next(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Requires " {" after the name, so a longer event name with the same start does not match.
     */
    private fun logged(name: String) = AppRun.events().any { it.startsWith("logEvent $name {") }

    @Test fun appOpenAdShownThenHome() {
        val s = splash()
        assertEquals(1, Key.APP_LAUNCH_COUNT.int)
        AppRun.idle()
        listOf("Loaded", "ShowedFullScreenContent", "Impression", "DismissedFullScreenContent")
            .forEach { assertTrue(it, logged("AppOpenAd${it}10.0")) }
        assertEquals(MainActivity::class.java.name, next(s))
        assertTrue(s.isFinishing)
        // After dismissal the manager must hold no ad and not be showing.
        assertNull(s.manager.ad)
        assertFalse(s.manager.isShowing)
    }

    @Test fun failedAppOpenLoadGoesHome() {
        Key.APP_OPEN_AD_UNIT.setString("")
        val s = splash()
        // Home is not started at 400 ms but is by 600 ms, so after a failed load the move falls in
        // that window.
        AppRun.idle(400)
        assertTrue(logged("AppOpenAdFailedToLoad10.0"))
        assertFalse(s.manager.isLoading)
        assertNull(next(s))
        AppRun.idle(200)
        assertEquals(MainActivity::class.java.name, next(s))
        assertTrue(s.isFinishing)
        assertFalse(AppRun.events().any { "Showed" in it })
    }

    @Test fun smartSplashShowsReadyAdThenHome() {
        val s = smartSplash()
        // At 4900 ms the ad is loaded but home is not started. By 5100 ms the ad has been shown
        // and dropped, and home is started.
        AppRun.idle(4900)
        assertFalse(AppRun.events().any { "AppOpen" in it })
        assertNotNull(s.loadedAd)
        assertNull(next(s))
        AppRun.idle(200)
        assertTrue(logged("Interstitial10.0"))
        assertNull(s.loadedAd)
        assertEquals(MainActivity::class.java.name, next(s))
        assertNull(InterstitialHolder.ad)
    }

    @Test fun smartSplashFailedLoadWaits7000Or3000WhenTogetherThenHome() {
        Key.INTERSTITIAL_CONNECT_AD_UNIT.setString("")
        // A failed load keeps the screen for 7000 ms, or 3000 ms with LOAD_SMART_TOGETHER. At wait
        // minus 100 adLoaded is already true and nothing is started. At wait plus 100 home is.
        for ((together, wait) in listOf(false to 7000L, true to 3000L)) {
            Key.LOAD_SMART_TOGETHER.setBoolean(together)
            val s = smartSplash()
            AppRun.idle(wait - 100)
            assertTrue(s.adLoaded)
            assertNull(next(s))
            AppRun.idle(200)
            assertEquals(MainActivity::class.java.name, next(s))
        }
    }

    /**
     * The launch count goes from 1 to 2 to 3. Only the second splash, at 3, keeps a disconnect ad,
     * shared by reference with InterstitialHolder. Showing the ad clears both.
     */
    @Test fun smartDisconnectAdKeptOnceLaunchCountReachesInterval() {
        Key.APP_LAUNCH_COUNT.setInt(1)
        val first = smartSplash()
        AppRun.idle()
        assertEquals(2, Key.APP_LAUNCH_COUNT.int)
        assertNull(InterstitialHolder.ad)
        assertFalse(logged("SmartDisconnectAd Loaded10.0"))
        val s = smartSplash()
        AppRun.idle()
        assertEquals(3, Key.APP_LAUNCH_COUNT.int)
        val ad = InterstitialHolder.ad!!
        assertSame(ad, s.interstitialAd)
        assertNull(first.interstitialAd)
        ad.show(s)
        assertNull(InterstitialHolder.ad)
        assertNull(s.interstitialAd)
    }

    @Test fun stoppedSplashDropsLateSmartAd() {
        Key.LOAD_SMART_TOGETHER.setBoolean(true)
        Key.APP_LAUNCH_COUNT.setInt(3)
        // Stopped before the looper runs, so the load answers after onStop, and the ad must then
        // be kept nowhere.
        val c = Robolectric.buildActivity(SecondSplashActivity::class.java).create().start().stop()
        AppRun.idle()
        assertNull(InterstitialHolder.ad)
        assertNull(c.get().interstitialAd)
        assertFalse(logged("SmartDisconnectAd Loaded10.0"))
        c.destroy()
    }

    @Test fun showFailureCode1KeepsAdOtherCodeMovesOn() {
        val s = smartSplash()
        AppRun.idle(100)
        val ad = s.loadedAd!!
        // Code 1 is the stub's ERROR_CODE_AD_REUSED, which keeps the ad and the screen. Code 3, no
        // fill in the stub, drops the ad and goes home.
        ad.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(1, "reused", "d"))
        assertSame(ad, s.loadedAd)
        assertNull(next(s))
        assertFalse(s.isFinishing)
        ad.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(3, "other", "d"))
        assertNull(s.loadedAd)
        assertEquals(MainActivity::class.java.name, next(s))
    }
}
