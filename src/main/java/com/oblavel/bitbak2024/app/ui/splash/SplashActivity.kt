/*
 * Each launch bumps APP_LAUNCH_COUNT, which the smart splash compares with the smart-disconnect
 * interval. When CONNECTION_STATUS is set, it hands over to SecondSplashActivity at once.
 * Otherwise it listens for "perform_action" broadcasts and starts the app-open load, showing the
 * ad on "open-app-loaded" and moving to MainActivity on "admob-init".
 */
package com.oblavel.bitbak2024.app.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.AppOpenManager
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key

/** The launcher: counts the launch, then the app-open ad, or the smart splash when connected. */
class SplashActivity : AppCompatActivity() {
    val manager = AppOpenManager()
    private var receiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Example: a stored 2 becomes 3 before any branch, so the connected path is counted too.
        Key.APP_LAUNCH_COUNT.setInt(Key.APP_LAUNCH_COUNT.int + 1)
        if (Key.CONNECTION_STATUS.boolean) {
            startActivity(Intent(this, SecondSplashActivity::class.java))
            finish()
            return
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getStringExtra("action")) {
                    "open-app-loaded" -> manager.show(this@SplashActivity)
                    "admob-init" -> {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }
                }
            }
        }
        // Registered before load is called, so the receiver is already in place for any broadcast
        // that follows.
        registerReceiver(receiver, IntentFilter("perform_action"))
        manager.load(this)
    }

    override fun onDestroy() {
        // Null when the connected branch returned first, so nothing is unregistered in that case.
        receiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
}
