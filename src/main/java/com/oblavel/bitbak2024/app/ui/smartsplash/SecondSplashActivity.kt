/*
 * Shown on a launch while connected, it loads the connect interstitial, may start the
 * smart-disconnect load too, then waits WAIT_MS before handing off. SplashInterstitialLoadCallback
 * and a DelayedLoadRunnable share readyFlag. After the wait, the runnable shows loadedAd if the
 * flag is set, and otherwise calls proceedToNext when adLoaded is false. proceedToNext opens
 * MainActivity and finishes, and its isFinishing check turns any later call into a no-op.
 */
package com.oblavel.bitbak2024.app.ui.smartsplash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads2.DisconnectInterstitialLoadCallback
import app.ads3.SplashInterstitialLoadCallback
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import kotlin.jvm.internal.Ref
import tasks.DelayedLoadRunnable

/** The splash of a start while connected: the connect interstitial, and the smart-disconnect preload. */
class SecondSplashActivity : AppCompatActivity() {
    @JvmField val TAG = "SecondSplashActivity"
    var isStopped = false
    var adLoaded = false
    var loadedAd: InterstitialAd? = null
    /** The smart-disconnect interstitial, also kept in InterstitialHolder. */
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val unit = Key.INTERSTITIAL_CONNECT_AD_UNIT.string
        // With the connect ad off or no unit stored, home opens at once with no wait.
        if (!Key.INT_CON_ACTIVE.boolean || unit == null) {
            proceedToNext()
            return
        }
        val readyFlag = Ref.BooleanRef()
        InterstitialAd.load(this, unit, AdManagerAdRequest.Builder().build(), SplashInterstitialLoadCallback(this, readyFlag))
        // Loaded together, the smart-disconnect ad starts now rather than after the connect ad.
        if (Key.LOAD_SMART_TOGETHER.boolean && Key.INT_SMART_DISCONNECT_ACTIVE.boolean &&
            Key.APP_LAUNCH_COUNT.int >= Key.INT_SMART_DISCONNECT_INTERVAL.int
        ) {
            // Example: with the default interval of 3, the third counted launch qualifies.
            // LOAD_SMART_TOGETHER defaults to false, so this runs only after true has been stored
            // for it.
            checkSmartDisconnect()
        }
        Handler(Looper.getMainLooper()).postDelayed(DelayedLoadRunnable(1, this, readyFlag), WAIT_MS)
    }

    override fun onStop() {
        isStopped = true
        super.onStop()
    }

    fun proceedToNext() {
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun checkSmartDisconnect() {
        // With no stored unit, this returns without loading anything.
        val unit = Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.string ?: return
        InterstitialAd.load(this, unit, AdManagerAdRequest.Builder().build(), DisconnectInterstitialLoadCallback(this, 1))
    }

    companion object {
        const val WAIT_MS = 5000L
    }
}
