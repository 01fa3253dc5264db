/*
 * Robolectric tests for DisConnectingActivity. Each test opens the activity with the connection
 * flag set and then runs the main looper through AppRun. At first the screen should show only the
 * progress text. After two seconds of idle time the flag should be cleared and the finished text
 * and button shown. Which ad field is filled then depends on the two ad-active preferences. The
 * later tests start from that state to press the button, fail the loads or answer the exit dialog.
 */
package com.oblavel.bitbak2024

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DisconnectingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun tearDown() = AppRun.reset()

    /**
     * The flag is set before each launch because the activity is expected to clear it; otherwise
     * the assertFalse checks on it would prove nothing.
     */
    private fun open(): DisConnectingActivity {
        Key.CONNECTION_STATUS.setBoolean(true)
        return AppRun.launch(Intent(app, DisConnectingActivity::class.java))
    }
    private fun shows(a: Activity) = AppRun.texts(a.findViewById(android.R.id.content))
    /**
     * The name needs a space on each side. So " IntDisAdFailedToLoad10.0 " is not found in an
     * event holding "RewIntDisAdFailedToLoad10.0", because no space comes before its "Int".
     */
    private fun logged(name: String) = AppRun.events().any { " $name " in it }
    private fun press(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test fun stopsThenShowsDisconnectedWithEachAdKindAndNone() {
        // Pairs are (rewarded, interstitial). Since the interstitial field is expected only for
        // !rewarded && interstitial, (true, true) fills just the rewarded ad, (false, true) just
        // the interstitial, and (false, false) neither.
        for ((rewarded, interstitial) in listOf(true to true, false to true, false to false)) {
            Key.REW_INT_DIS_ACTIVE.setBoolean(rewarded)
            Key.INT_DIS_ACTIVE.setBoolean(interstitial)
            val a = open()
            assertEquals(listOf("Disconnecting..."), shows(a))
            AppRun.idle(2000)
            assertFalse(Key.CONNECTION_STATUS.boolean)
            assertEquals(listOf("Disconnected", "OK"), shows(a))
            assertEquals(rewarded, a.rewardedInterstitialAd != null)
            assertEquals(!rewarded && interstitial, a.interstitialAd != null)
        }
    }

    @Test fun failedLoadStillShowsDisconnected() {
        // Empty unit ids make the stubbed loader report no fill, so both ad kinds fail to load.
        Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.setString("")
        Key.INTERSTITIAL_DISCONNECT_AD_UNIT.setString("")
        for (rewarded in listOf(true, false)) {
            Key.REW_INT_DIS_ACTIVE.setBoolean(rewarded)
            val a = open()
            AppRun.idle(2000)
            assertEquals(listOf("Disconnected", "OK"), shows(a))
        }
        // Both checks run after the loop. The first pass must have logged the rewarded failure and
        // the second the interstitial one, and the space-bounded match keeps the first event from
        // satisfying the second check.
        assertTrue(logged("RewIntDisAdFailedToLoad10.0"))
        assertTrue(logged("IntDisAdFailedToLoad10.0"))
    }

    @Test fun buttonShowsTheReadyAdThenCloses() {
        for ((rewarded, name) in listOf(true to "RewIntDis", false to "IntDis")) {
            Key.REW_INT_DIS_ACTIVE.setBoolean(rewarded)
            val a = open()
            AppRun.idle(2000)
            val ad: FullScreenAd = if (rewarded) a.rewardedInterstitialAd!! else a.interstitialAd!!
            val callback = ad.fullScreenContentCallback!!
            // Starts true, so the assertion also fails if the show callback never runs.
            var finishingWhenShown = true
            // Wraps the activity's callback to record whether the activity was already finishing
            // when the ad appeared. It still forwards the dismissal so that the activity's own
            // handling runs.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() { finishingWhenShown = a.isFinishing }
                override fun onAdDismissedFullScreenContent() = callback.onAdDismissedFullScreenContent()
            }
            (a.binding!!.quaternaryButton as View).performClick()
            assertFalse(finishingWhenShown)
            assertTrue(logged("${name}AdDismissedFullScreenContent10.0"))
            // Once dismissed, the used ad field must be empty and the screen closing.
            assertNull(if (rewarded) a.rewardedInterstitialAd else a.interstitialAd)
            assertTrue(a.isFinishing)
        }
    }

    @Test fun exitDialogNoClosesItYesStopsAndCloses() {
        val a = open()
        AppRun.idle(2000)
        a.onBackPressedDispatcher.onBackPressed()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        assertEquals(app.getString(0x7f130071), d.findViewById<TextView>(R.id.dialog_question).text.toString())
        press(R.id.button_no)
        assertFalse(d.isShowing)
        assertFalse(a.isFinishing)
        // The flag is set again so the Yes path can be seen clearing it, after No left both the
        // flag and the activity alone.
        Key.CONNECTION_STATUS.setBoolean(true)
        a.onBackPressedDispatcher.onBackPressed()
        press(R.id.button_yes)
        AppRun.idle()
        assertFalse(Key.CONNECTION_STATUS.boolean)
        assertTrue(a.isFinishing)
    }
}
