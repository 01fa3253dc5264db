/*
 * A walk rather than a check: it asserts nothing and gives up after 30 steps even if home is never
 * reached. Each step prints the screen, idles the looper, and prints only the events added since
 * the last step, using the count already printed. It moves on only when the activity has queued
 * another one.
 */
package com.oblavel.bitbak2024

import android.app.Activity
import android.content.Intent
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start command: launches the launcher activity, follows the app to home, prints each screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        var activity: Activity = AppRun.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        var logged = 0
        for (step in 0 until 30) {
            println("[${activity.javaClass.simpleName}] shows: ${AppRun.screen(activity)}")
            if (activity is MainActivity) break
            AppRun.idle()
            AppRun.events().drop(logged).forEach { println("  analytics: $it") }
            logged = AppRun.events().size
            if (shadowOf(activity).peekNextStartedActivity() != null) activity = AppRun.follow(activity)
        }
    }
}
