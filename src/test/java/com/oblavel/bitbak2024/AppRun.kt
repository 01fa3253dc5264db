package com.oblavel.bitbak2024

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.AdHolder
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import common.InterstitialHolder
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Runs screens the way the app starts them, for the start command and the tests. */
object AppRun {
    fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private val launched = mutableListOf<ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        launched += controller
        return controller.setup().get()
    }

    /** Destroys what was launched (home unsubscribes from the bus) and empties the app's ad holders. */
    fun reset() {
        launched.forEach { if (!it.get().isDestroyed) it.destroy() }
        launched.clear()
        AdHolder.ad = null
        InterstitialHolder.ad = null
        MainActivity.chosenServer = null
    }

    /** The activity that this one started last, launched. */
    fun <T : Activity> follow(from: Activity): T = launch(shadowOf(from).nextStartedActivity)

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Names of the analytics events logged so far. */
    fun events(): List<String> = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
}
