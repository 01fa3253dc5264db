/*
 * Robolectric tests for the app's FirebaseMessagingService, created once per test and fed
 * RemoteMessage objects built from bundles. A message with a link must post a notification on the
 * push channel. Its immutable activity PendingIntent must open that link in the Play Store
 * package. A message without a link posts nothing, and a new token must land in FCM_TOKEN.
 */
package com.oblavel.bitbak2024

import android.app.NotificationManager
import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.oblavel.bitbak2024.app.services.FirebaseMessagingService
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After fun tearDown() = AppRun.reset()

    private val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
    private val nm = getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val manager = shadowOf(nm)

    @Test
    fun messagesWithLinksPostNotificationsOpeningThemInPlay() {
        val links = listOf("market://details?id=a", "market://details?id=b")
        for (link in links) {
            service.onMessageReceived(RemoteMessage(bundleOf("link" to link)))
            // Without the pause both posts could get the same id, and the second notify would
            // replace the first, leaving one notification.
            Thread.sleep(2) // ids are the current millisecond
        }
        val posted = manager.allNotifications
        assertEquals(2, posted.size)
        // Compared as sets, so the order in which the notifications come back does not matter.
        assertEquals(links.toSet(), posted.map { shadowOf(it.contentIntent).savedIntent.dataString }.toSet())
        for (n in posted) {
            assertEquals("push_notification_channel", n.channelId)
            assertEquals("com.android.vending", shadowOf(n.contentIntent).savedIntent.`package`)
            assertTrue(shadowOf(n.contentIntent).isActivity && shadowOf(n.contentIntent).isImmutable)
        }
        assertNotNull(nm.getNotificationChannel("push_notification_channel"))
    }

    @Test
    fun messageWithoutLinkPostsNothing() {
        service.onMessageReceived(RemoteMessage(bundleOf("title" to "hi")))
        // A message with other data and one with no data must both post nothing.
        service.onMessageReceived(RemoteMessage(bundleOf()))
        assertEquals(0, manager.size())
    }

    @Test
    fun newTokenIsStored() {
        service.onNewToken("t1")
        assertEquals("t1", Key.FCM_TOKEN.getString())
    }
}
