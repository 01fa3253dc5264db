/*
 * Robolectric tests of the connection receiver's broadcasts and ConnectionTimerService. Broadcasts
 * are sent and the main looper is idled so the receivers run. Results are read from
 * CONNECTION_STATUS, V2rayTunnel and the services started or stopped. The timer tests run in real
 * time, sleeping and then idling the looper so posted updates reach the screen.
 */
package com.oblavel.bitbak2024

import android.content.Intent
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.CONNECT
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.CONNECTED
import com.oblavel.bitbak2024.app.services.ConnectionReceiver.Companion.STOP
import com.oblavel.bitbak2024.app.services.ConnectionTimerService
import com.oblavel.bitbak2024.app.services.ConnectionTimerService.Companion.TIME_EXTRA
import com.oblavel.bitbak2024.app.services.ConnectionTimerService.Companion.TIMER_UPDATED
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import v2ray.V2rayTunnel

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connected get() = Key.CONNECTION_STATUS.boolean

    @After fun tearDown() = AppRun.reset()

    private fun send(action: String) {
        app.sendBroadcast(Intent(action))
        AppRun.idle()
    }

    @Test
    fun broadcastsSetTheStateAndStartAndStopTheTimer() {
        // A stored 42 must reach the timer service as TIME_EXTRA once CONNECTED arrives.
        Key.CONNECTION_TIMER.setInt(42)
        send(CONNECT)
        assertTrue(V2rayTunnel.isRunning())
        // CONNECT alone starts the tunnel but neither marks the state connected nor starts the
        // timer.
        assertFalse(connected)
        assertNull(shadowOf(app).nextStartedService)
        send(CONNECTED)
        assertTrue(connected)
        assertEquals(42, shadowOf(app).nextStartedService.getIntExtra(TIME_EXTRA, -1))
        // A repeated CONNECTED starts no second timer service.
        send(CONNECTED)
        assertNull(shadowOf(app).nextStartedService)
        send(STOP)
        assertFalse(V2rayTunnel.isRunning() || connected)
        assertEquals(0, Key.CONNECTION_TIMER.int)
        assertEquals(ConnectionTimerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        // Without VPN ads, CONNECT marks the state connected by itself, and the timer starts from
        // the 0 that STOP left.
        Key.LOAD_ADS_BY_VPN.setBoolean(false)
        send(CONNECT)
        assertTrue(connected)
        assertEquals(0, shadowOf(app).nextStartedService.getIntExtra(TIME_EXTRA, -1))
    }

    @Test
    fun aSecondStartReplacesTheRunningCounter() {
        val service = Robolectric.buildService(ConnectionTimerService::class.java).create()
        try {
            // Example: a start at 0 then one at 100. Only the second counter may tick, giving 101
            // and 102, and a stray 1 from the first start is filtered out.
            for (time in listOf(0, 100)) service.get().onStartCommand(Intent().putExtra(TIME_EXTRA, time), 0, 1)
            Thread.sleep(1500)
        } finally {
            service.destroy()
        }
        val times = shadowOf(app).broadcastIntents.filter { it.action == TIMER_UPDATED }.map { it.getIntExtra(TIME_EXTRA, 0) }
        assertEquals(listOf(101, 102), times.filter { it != 1 })
    }

    @Test
    fun timerCountsUpOnHomeUntilStopped() {
        Key.CONNECTION_STATUS.setBoolean(true)
        val home = AppRun.launch<MainActivity>(Intent(app, MainActivity::class.java))
        val shown = { home.binding.valueText.text.toString() }
        // Polls up to 50 times, 100 ms apart, for about five seconds in all before asserting.
        val waitFor = { text: String ->
            for (i in 0 until 50) if (shown() != text) { Thread.sleep(100); AppRun.idle(0) }
            assertEquals(text, shown())
        }
        // Example: 3599 seconds ticks to 3600, shown as "01:00:00", then to "01:00:01".
        val intent = Intent(app, ConnectionTimerService::class.java).putExtra(TIME_EXTRA, 3599)
        val service = Robolectric.buildService(ConnectionTimerService::class.java, intent).create()
        try {
            service.get().onStartCommand(intent, 0, 1)
            waitFor("01:00:00")
            waitFor("01:00:01")
        } finally {
            service.destroy()
        }
        Thread.sleep(200)
        AppRun.idle(0)
        val last = shown()
        // Example: a stored 3601 must read "01:00:01", so the display matches the saved seconds
        // after destroy.
        assertEquals("01:00:0${Key.CONNECTION_TIMER.int - 3600}", last)
        // Waiting 1.3 s with no change shows that the destroyed service stopped counting.
        Thread.sleep(1300)
        AppRun.idle(0)
        assertEquals(last, shown())
        send(STOP)
        assertEquals("00:00:00", shown())
    }
}
