/*
 * Robolectric tests of ConnectingActivity's connect, exit and share flows. Each test starts online
 * over Wi-Fi and opens the screen with the broadcast log cleared. It then checks which connection
 * actions were broadcast, the texts shown, the analytics events logged and whether the screen
 * finished. AppRun.reset tears everything down afterwards. Results rest on the AppPreferences
 * defaults, such as LOAD_ADS_BY_VPN and INT_CON_ACTIVE being true, unless a test stores another
 * value.
 */
package com.oblavel.bitbak2024

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.CONNECT
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.CONNECTED
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.STOP
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.oblavel.bitbak2024.app.ui.servers.ServerActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import events.AdDismissedEvent
import events.RxBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val cm get() = app.getSystemService(ConnectivityManager::class.java)

    @Before fun online() {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network a Wi-Fi transport, so the screen sees a connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After fun tearDown() = AppRun.reset()

    private fun open(auto: Boolean = false): ConnectingActivity {
        // Cleared first, so sent() lists only what this open and the clicks after it broadcast.
        shadowOf(app).clearBroadcastIntents()
        return AppRun.launch<ConnectingActivity>(Intent(app, ConnectingActivity::class.java).putExtra("autoConnect", auto))
            .also { AppRun.idle() }
    }
    private fun shows(a: Activity) = AppRun.texts(a.findViewById(android.R.id.content))
    private fun sent() = shadowOf(app).broadcastIntents.map { it.action }
    private fun ConnectingActivity.click() = (binding!!.actionButton as View).performClick()
    private fun ConnectingActivity.back() = onBackPressedDispatcher.onBackPressed()
    private fun press(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    /**
     * The spaces around the name keep it from matching inside a longer event name.
     */
    private fun shown(name: String) = AppRun.events().any { " $name " in it }

    /**
     * By VPN, opening broadcasts CONNECT and the click broadcasts CONNECTED; back while connected
     * finishes with no exit dialog. The second open, with the connect unit overwritten, shows the
     * failure text and still connects on click.
     */
    @Test fun connectByVpnWithTheAdLoadedAndFailed() {
        val a = open()
        assertEquals(listOf(CONNECT), sent())
        a.click()
        assertEquals(listOf(CONNECT, CONNECTED), sent())
        AppRun.idle()
        assertTrue(Key.CONNECTION_STATUS.boolean)
        assertEquals(listOf("Connected"), shows(a))
        a.back()
        assertTrue(a.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        // Reset so the second open starts disconnected.
        Key.CONNECTION_STATUS.setBoolean(false)
        Key.INTERSTITIAL_CONNECT_AD_UNIT.setString("")
        val b = open()
        assertTrue("Ad failed to load. Tap to connect" in shows(b))
        b.click()
        assertEquals(listOf(CONNECT, CONNECTED), sent())
        assertTrue(b.isFinishing)
    }

    /**
     * Without VPN ads, nothing is sent on open; the click both logs the interstitial's dismissal
     * and sends CONNECT, then finishes.
     */
    @Test fun connectWithoutVpnWithTheAdLoadedAndFailed() {
        Key.LOAD_ADS_BY_VPN.setBoolean(false)
        val a = open()
        assertEquals(listOf<String>(), sent())
        a.click()
        assertTrue(shown("IntConAdDismissedFullScreenContent10.0"))
        assertEquals(listOf(CONNECT), sent())
        assertTrue(a.isFinishing)
        AppRun.idle()
        assertTrue(Key.CONNECTION_STATUS.boolean)

        Key.INTERSTITIAL_CONNECT_AD_UNIT.setString("")
        val b = open()
        assertEquals(listOf(CONNECT), sent())
        assertTrue(b.isFinishing)
    }

    @Test fun autoConnectWithAndWithoutAutoConnect() {
        // test() subscribes a TestObserver; disposing it before asserting keeps later publications
        // out of the count.
        val bus = RxBus.publisher.test()
        val a = open(true)
        a.click()
        bus.dispose()
        bus.assertValueCount(1)
        assertTrue(bus.values()[0] is AdDismissedEvent)
        assertTrue(a.isFinishing)

        Key.AUTO_CONNECT.setBoolean(false)
        val b = open(true)
        b.click()
        // With AUTO_CONNECT off, the click opens the server list.
        assertEquals(ServerActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertTrue(b.isFinishing)
    }

    /**
     * No closes the dialog and keeps the screen open; yes sends STOP and finishes.
     */
    @Test fun exitDialogWhileNotConnected() {
        Key.LOAD_ADS_BY_VPN.setBoolean(false)
        val a = open()
        a.back()
        val d = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.exit_app), d.findViewById<TextView>(R.id.dialog_question).text.toString())
        press(R.id.button_no)
        assertFalse(d.isShowing)
        assertFalse(a.isFinishing)
        a.back()
        press(R.id.button_yes)
        assertEquals(listOf(STOP), sent())
        assertTrue(a.isFinishing)
    }

    @Test fun exitDialogWhileConnectedShowsTheAdThenStops() {
        val a = open()
        a.back()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        press(R.id.button_yes)
        assertTrue(shown("IntConAdDismissedFullScreenContent10.0"))
        // All three actions land in one cleared log, in this order: CONNECT from the open, then
        // CONNECTED, then STOP.
        assertEquals(listOf(CONNECT, CONNECTED, STOP), sent())
        assertTrue(a.isFinishing)
        AppRun.idle()
        assertFalse(Key.CONNECTION_STATUS.boolean)

        val b = open()
        // Changed after open, so open still sends CONNECT, while back goes straight to STOP and
        // finishes.
        Key.LOAD_ADS_BY_VPN.setBoolean(false)
        b.back()
        assertEquals(listOf(CONNECT, STOP), sent())
        assertTrue(b.isFinishing)
    }

    /**
     * With no active network, connect and cancel send nothing beyond open's CONNECT, and the
     * screen stays open.
     */
    @Test fun offlineTheConnectAndCancelClicksStopNothing() {
        shadowOf(cm).setActiveNetworkInfo(null)
        val a = open()
        a.click()
        a.back()
        press(R.id.button_yes)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Canceled by user..."), shows(a))
        assertEquals(listOf(CONNECT), sent())
        assertFalse(a.isFinishing)
    }

    @Test fun shareOpensAChooserWithTheStoreLink() {
        val a = open()
        // Pairs of stored link and expected text: null falls back to the store URL, and a set link
        // is sent as it is.
        for ((set, link) in listOf(null to "https://play.google.com/store/apps/details?id=co.vpn.v2xme", "https://s/x" to "https://s/x")) {
            Key.GOOGLE_PLAY_LINK.setString(set)
            a.binding!!.secondary.performClick()
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("Let me recommend you this application\n$link", send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
