/*
 * Runs the connect screen. It inflates the status layout and routes the action button, the
 * secondary view and back presses to ConnectButtonClickListener with modes 0, 2 and 1, then shows
 * the idle prompt. When ads load through the VPN, it broadcasts CONNECT before it requests the
 * connect interstitial. The interstitial is requested only when it is switched on and has a unit
 * id. InterstitialLoadCallback gets mode 0 when ads load by VPN and 1 otherwise. The public flags
 * are state that the listener and callbacks read and set.
 */
package com.oblavel.bitbak2024.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ads2.ConnectButtonClickListener
import app.ads2.InterstitialLoadCallback
import app.ui.bindings.LayoutBinding
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.oblavel.bitbak2024.app.services.ConnectionReceiver
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key

/** Connects, with the connect interstitial in between. */
class ConnectingActivity : AppCompatActivity() {
    val tag = "ConnectingActivity"
    var binding: LayoutBinding? = null
    var interstitialAd: InterstitialAd? = null
    var connectRequested = false
    var stopOnExit = false
    var disconnectAfterAd = false
    var exitRequested = false
    var vpnConnected = false
    var autoConnect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = LayoutBinding.inflateStatusLayout(layoutInflater)
        binding = status
        setContentView((status.first as View).rootView)
        // False unless the launcher sets it. Home sets it when no server was picked in the list.
        autoConnect = intent.getBooleanExtra("autoConnect", false)
        (status.actionButton as View).setOnClickListener(ConnectButtonClickListener(this, 0))
        status.secondary.setOnClickListener(ConnectButtonClickListener(this, 2))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back becomes a mode-1 click on the action button, so it takes the listener's
                // path instead of the default finish.
                ConnectButtonClickListener(this@ConnectingActivity, 1).onClick(status.actionButton as View)
            }
        })
        resetUi()
        val byVpn = Key.LOAD_ADS_BY_VPN.boolean
        if (byVpn) {
            // The tunnel starts first so that the ad loads through it.
            sendBroadcast(Intent(ConnectionReceiver.CONNECT))
            // Only records that CONNECT was broadcast. shouldNotifyConnected reads it.
            vpnConnected = true
        }
        val unit = Key.INTERSTITIAL_CONNECT_AD_UNIT.string
        if (Key.INT_CON_ACTIVE.boolean && unit != null) {
            InterstitialAd.load(this, unit, AdManagerAdRequest.Builder().build(), InterstitialLoadCallback(this, if (byVpn) 0 else 1))
        }
    }

    /** Closes this screen. */
    fun disconnect() {
        // Only finishes the activity. No STOP broadcast is sent here.
        finish()
    }

    fun resetUi() {
        (binding!!.actionButton as View).visibility = View.VISIBLE
        (binding!!.statusText as TextView).text = "Tap to connect"
    }

    fun showInterstitialAd() {
        // Does nothing while interstitialAd is null.
        interstitialAd?.show(this)
    }

    /** The connected state is sent after a failed show unless the user asked to leave. */
    fun shouldNotifyConnected(): Boolean = vpnConnected && !stopOnExit

    /** The ad load has answered: a connect asked for meanwhile goes on now. */
    fun continueFlow() {
        // Replays a mode-0 tap on the action button, so a connect requested during the load runs
        // the same path as a real tap.
        if (connectRequested) ConnectButtonClickListener(this, 0).onClick(binding!!.actionButton as View)
    }

    fun showAdLoadFailed() {
        (binding!!.statusText as TextView).text = "Ad failed to load. Tap to connect"
    }
}
