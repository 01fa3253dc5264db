/*
 * Robolectric tests of MainActivity's centre button, which connects or disconnects, and of
 * ConnectedActivity. A connect is finished by publishing AdDismissedEvent on RxBus after the
 * press. After that the test expects the connected flag to be set and a ConnectedActivity to be
 * started with the chosen server's flag and name. Disconnects are checked per ad setup: the
 * interstitial kind, the rewarded kind, a smart ad held in InterstitialHolder, and no ads by VPN.
 */
package com.oblavel.bitbak2024

import ads.AdHolder
import android.content.Intent
import android.view.View
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.app.ui.connected.ConnectedActivity
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import common.InterstitialHolder
import events.AdDismissedEvent
import events.RxBus
import model.ServerModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the preference as it changes during the test.
     */
    private val connected get() = Key.CONNECTION_STATUS.boolean

    @After fun tearDown() = AppRun.reset()

    /**
     * Idles once after launch so that posted work, such as the stubbed ad loads, has run before
     * the test inspects the screen.
     */
    private fun home() = AppRun.launch<MainActivity>(Intent(app, MainActivity::class.java)).also { AppRun.idle() }

    private fun press(home: MainActivity) {
        home.binding.iconCenter.performClick()
        AppRun.idle()
    }

    private fun reconnect() = Key.CONNECTION_STATUS.setBoolean(true)

    @Test
    fun connectsThroughTheConnectAdThenWithoutIt() {
        val home = home()
        assertTrue(AppRun.screen(home).containsAll(listOf("Not connected", "00:00:00")))
        press(home)
        // The first connect starts an activity with autoConnect true. After a server is chosen,
        // the second press expects autoConnect present and false.
        assertTrue(shadowOf(home).nextStartedActivity.getBooleanExtra("autoConnect", false))
        RxBus.publisher.onNext(AdDismissedEvent())
        AppRun.idle()
        assertTrue(connected)
        assertEquals("Connected", home.binding.titleText.text.toString())
        // Matched by prefix because the logged line carries more text after the event name.
        assertTrue(AppRun.events().any { it.startsWith("logEvent IntConAdDismissedFullScreenContent10.0") })
        var shown = shadowOf(home).nextStartedActivity
        assertEquals(ConnectedActivity::class.java.name, shown.component!!.className)
        // With no server chosen, the expected extras are Frankfurt and its flag image URL.
        assertEquals("https://flagcdn.com/w80/de.png" to "Frankfurt", shown.getStringExtra("flag") to shown.getStringExtra("name"))

        home.disconnect()
        AppRun.idle()
        // Setting the companion field changes what the next ConnectedActivity receives: here
        // fr.png and Paris.
        MainActivity.chosenServer = ServerModel("FR", "c", "Paris", "fr.png", "1.2.3.4")
        press(home)
        assertFalse(shadowOf(home).nextStartedActivity.getBooleanExtra("autoConnect", true))
        RxBus.publisher.onNext(AdDismissedEvent())
        AppRun.idle()
        assertTrue(connected)
        shown = shadowOf(home).nextStartedActivity
        assertEquals("fr.png" to "Paris", shown.getStringExtra("flag") to shown.getStringExtra("name"))
    }

    @Test
    fun connectedScreenSharesAndCloses() {
        val screen = AppRun.launch<ConnectedActivity>(Intent(app, ConnectedActivity::class.java).putExtra("name", "Paris"))
        assertTrue("Paris" in AppRun.screen(screen))
        // Each call clicks share and reads the text out of the chooser, whose started intent wraps
        // the real share intent in EXTRA_INTENT.
        val shared = {
            screen.findViewById<View>(R.id.share_button).performClick()
            shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        }
        // Without a stored link the text ends with a default store URL. After GOOGLE_PLAY_LINK is
        // set it ends with that link instead.
        assertTrue(shared().endsWith("\nhttps://play.google.com/store/apps/details?id=com.example.app"))
        Key.GOOGLE_PLAY_LINK.setString("https://play/bitbak")
        assertTrue(shared().endsWith("\nhttps://play/bitbak"))
        screen.findViewById<View>(R.id.close_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun disconnectsThroughTheDisconnectAdTheHeldAdOrPlainly() {
        // Rewarded disconnect ads are off. After the first press the activity's ad field is empty
        // and AdHolder holds an interstitial. The second press empties AdHolder, and the third
        // still disconnects with neither ad.
        Key.REW_INT_DIS_ACTIVE.setBoolean(false)
        reconnect()
        val home = home()
        press(home)
        assertFalse(connected)
        assertTrue(AppRun.screen(home).containsAll(listOf("Not connected", "00:00:00")))
        assertNull(home.disconnectInterstitialAd)
        assertTrue(AdHolder.ad is InterstitialAd)
        reconnect()
        press(home)
        assertFalse(connected)
        assertNull(AdHolder.ad)
        reconnect()
        press(home)
        assertFalse(connected)
    }

    @Test
    fun rewardedAdsDisconnectOnTheRewardAndAFailedLoadSaysSo() {
        // Interstitial disconnect ads are off, so the rewarded kind is used. The stub grants the
        // reward during show, between the shown and dismissed callbacks.
        Key.INT_DIS_ACTIVE.setBoolean(false)
        reconnect()
        val home = home()
        assertTrue(AdHolder.ad is RewardedInterstitialAd)
        press(home)
        assertFalse(connected)
        assertNull(AdHolder.ad)
        reconnect()
        press(home)
        assertFalse(connected)
        // The second press finds no held ad, and the loading dialog must be closed once the
        // disconnect is done.
        assertFalse(home.loadingDialog!!.isShowing)

        // An empty rewarded unit id makes the load fail. The dialog then stays open and cancelable
        // and shows two strings given by raw resource id, and the connection stays on.
        Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.setString("")
        reconnect()
        press(home)
        val dialog = home.loadingDialog!!
        assertTrue(dialog.isShowing && shadowOf(dialog).isCancelable)
        val failure = listOf(home.getString(0x7f130127), home.getString(0x7f130128))
        assertTrue(AppRun.texts(dialog.window!!.decorView).containsAll(failure))
        assertTrue(connected)
    }

    @Test
    fun smartAdDisconnectsAndWithoutAdsByVpnDisConnectingOpens() {
        reconnect()
        Key.LOAD_SMART_TOGETHER.setBoolean(true)
        Key.APP_LAUNCH_COUNT.setInt(3)
        val splash = AppRun.launch<SecondSplashActivity>(Intent(app, SecondSplashActivity::class.java))
        AppRun.idle(6000)
        val home = AppRun.follow<MainActivity>(splash)
        AppRun.idle()
        assertNotNull(InterstitialHolder.ad)
        press(home)
        assertFalse(connected)
        assertNull(InterstitialHolder.ad)
        assertNotNull(home.disconnectInterstitialAd)

        Key.LOAD_ADS_BY_VPN.setBoolean(false)
        reconnect()
        press(home)
        assertEquals(DisConnectingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(connected)
    }
}
