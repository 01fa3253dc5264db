/*
 * Drives the home screen around the shared connection flag, Key.CONNECTION_STATUS. A preference
 * listener refreshes the title and banner whenever the flag changes, and a receiver formats the
 * timer broadcasts. The centre button opens ConnectingActivity when disconnected. When connected,
 * it runs the disconnect path: a held smart ad first, then the disconnect screen, then the
 * preloaded disconnect ads, and finally a plain disconnect. Connecting and disconnecting are only
 * broadcasts to ConnectionReceiver. Each onResume refreshes the server name and banner and
 * requests any missing ad, and onDestroy undoes what onCreate registered.
 */
package com.oblavel.bitbak2024.app.ui.home

import ads.AdHolder
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ads.FullScreenAdCallback
import app.ads.callback.InterstitialAdCallback
import app.ads2.NativeBannerAdListener
import app.ads2.RewardedLoadCallback
import app.databinding.ScreenBinding
import app.ui.bindings.LayoutBinding
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.oblavel.bitbak2024.app.services.ConnectionReceiver
import com.oblavel.bitbak2024.app.services.ConnectionTimerService
import com.oblavel.bitbak2024.app.ui.ConnectingActivity
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.app.ui.connected.ConnectedActivity
import com.oblavel.bitbak2024.app.ui.faq.FaqActivity
import com.oblavel.bitbak2024.app.ui.servers.ServerActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import common.InterstitialHolder
import events.AdDismissedEvent
import events.RxBus
import io.reactivex.rxjava3.disposables.Disposable
import model.ServerModel
import settings.AdState
import java.util.Locale

/** Home: connection state and timer, the connect button, and the ads around connecting. */
class MainActivity : AppCompatActivity(), OnUserEarnedRewardListener {
    private val tag = "MainActivity"
    lateinit var binding: ScreenBinding
    var connectInterstitialAd: InterstitialAd? = null
    var disconnectInterstitialAd: InterstitialAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var connectAd: AdView? = null
    var disconnectAd: AdView? = null
    var loadingBinding: LayoutBinding? = null
    var loadingDialog: Dialog? = null
    /** The location auto-connect uses: the first server of the list. */
    var selectedLocation: ServerModel? = null
    /**
     * Reads and writes the companion's chosenServer, so the pick outlives this activity instance.
     */
    var selectedServer: ServerModel?
        get() = chosenServer
        set(value) {
            chosenServer = value
        }
    private var events: Disposable? = null

    private val timerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val seconds = intent.getIntExtra(ConnectionTimerService.TIME_EXTRA, 0)
            // Example: 3725 seconds gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5,
            // so the text reads "01:02:05". Hours are not wrapped, so 100 hours shows "100:00:00".
            binding.valueText.text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }

    /**
     * Runs for every key changed in AdState.appSettings, but only the connection flag's key
     * refreshes the UI.
     */
    private val statusListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == Key.CONNECTION_STATUS.name) updateConnectionUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // A failed server list load leaves selectedLocation null. Unless a server is picked, the
        // subtitle is then empty and ConnectedActivity gets null extras.
        selectedLocation = try {
            ServerActivity.loadServers(this).firstOrNull()
        } catch (e: Exception) {
            null
        }
        binding.iconCenter.setOnClickListener { onConnectPressed() }
        binding.iconStart.setOnClickListener { startActivity(Intent(this, ServerActivity::class.java)) }
        binding.iconEnd.setOnClickListener { startActivity(Intent(this, FaqActivity::class.java)) }
        // Every AdDismissedEvent on the bus runs onAdDismissed; other events are ignored.
        events = RxBus.publisher.subscribe { if (it is AdDismissedEvent) onAdDismissed() }
        registerReceiver(timerReceiver, IntentFilter(ConnectionTimerService.TIMER_UPDATED))
        AdState.appSettings.registerOnSharedPreferenceChangeListener(statusListener)
    }

    override fun onResume() {
        super.onResume()
        // A server picked in the list wins over the first listed location. With neither, the
        // subtitle is empty.
        binding.subtitleText.text = (selectedServer ?: selectedLocation)?.name ?: ""
        updateConnectionUi()
        loadInterstitials()
        preloadDisconnectAd()
    }

    override fun onDestroy() {
        events?.dispose()
        unregisterReceiver(timerReceiver)
        AdState.appSettings.unregisterOnSharedPreferenceChangeListener(statusListener)
        destroyAd(connectAd)
        destroyAd(disconnectAd)
        super.onDestroy()
    }

    private fun onConnectPressed() {
        // When disconnected, ConnectingActivity opens and is asked to auto-connect only if no
        // server was picked.
        if (!Key.CONNECTION_STATUS.boolean) {
            startActivity(Intent(this, ConnectingActivity::class.java).putExtra("autoConnect", selectedServer == null))
            return
        }
        val smartAd = InterstitialHolder.ad
        val held = AdHolder.ad
        // The branches are tried in order. For example, with no smart ad, LOAD_ADS_BY_VPN on, no
        // disconnect interstitial and a rewarded ad in AdHolder, the rewarded ad shows and the
        // reward disconnects. With LOAD_ADS_BY_VPN off, the disconnect screen opens whatever ads
        // are held.
        when {
            // Its dismissal publishes AdDismissedEvent, which disconnects.
            smartAd != null -> {
                // The shared AdState flag is raised before the ad appears.
                AdState.showing = true
                smartAd.show(this)
            }
            !Key.LOAD_ADS_BY_VPN.boolean -> startActivity(Intent(this, DisConnectingActivity::class.java))
            // No disconnect call follows this show; what happens after the ad closes rests with
            // its mode-1 InterstitialAdCallback.
            disconnectInterstitialAd != null -> disconnectInterstitialAd!!.show(this)
            held is RewardedInterstitialAd -> held.show(this, this)
            held is InterstitialAd -> {
                held.show(this)
                // Runs right after show returns, so STOP goes out while the ad is on screen, not
                // after it closes.
                disconnect()
            }
            // Nothing preloaded, but the rewarded ad is on, so it is loaded now behind a blocking
            // dialog.
            Key.REW_INT_DIS_ACTIVE.boolean && Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.string != null -> loadRewardedWithDialog()
            else -> disconnect()
        }
    }

    /** An ad of the connect flow is over: disconnect when connected, else connect to the location. */
    private fun onAdDismissed() {
        if (Key.CONNECTION_STATUS.boolean) {
            disconnect()
            return
        }
        val ad = connectInterstitialAd
        if (ad != null) {
            ad.show(this)
        } else {
            val server = selectedServer ?: selectedLocation
            // CONNECT, plus CONNECTED when ads load by VPN, goes out before ConnectedActivity
            // starts. A null server sends null flag and name extras.
            connect()
            startActivity(Intent(this, ConnectedActivity::class.java).putExtra("flag", server?.flagUrl).putExtra("name", server?.name))
        }
    }

    private fun loadRewardedWithDialog() {
        val loading = LayoutBinding.inflateLottieLayout(layoutInflater)
        loadingBinding = loading
        loadingDialog = Dialog(this).apply {
            setContentView(loading.root as View)
            // Back presses and outside taps cannot close the dialog, so only a dismiss call in
            // code ends it.
            setCancelable(false)
            show()
        }
        // The !! holds because this private method's only caller checks first that the unit id is
        // non-null.
        RewardedInterstitialAd.load(this, Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.string!!, AdManagerAdRequest.Builder().build(), RewardedLoadCallback(this, 1))
    }

    private fun loadInterstitials() {
        val connectUnit = Key.INTERSTITIAL_CONNECT_AD_UNIT.string
        // Each ad is requested only when it is switched on, has a unit id and is not already held.
        // A failed load leaves the field null, so the next onResume asks again.
        if (Key.INT_CON_ACTIVE.boolean && connectUnit != null && connectInterstitialAd == null) {
            InterstitialAd.load(this, connectUnit, AdManagerAdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.fullScreenContentCallback = InterstitialAdCallback(this@MainActivity, 0)
                    connectInterstitialAd = ad
                }
            })
        }
        val disconnectUnit = Key.INTERSTITIAL_DISCONNECT_AD_UNIT.string
        if (Key.INT_DIS_ACTIVE.boolean && disconnectUnit != null && disconnectInterstitialAd == null) {
            InterstitialAd.load(this, disconnectUnit, AdManagerAdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.fullScreenContentCallback = InterstitialAdCallback(this@MainActivity, 1)
                    disconnectInterstitialAd = ad
                }
            })
        }
    }

    /** Keeps one disconnect ad ready in AdHolder: the rewarded one when it is on, else an interstitial. */
    private fun preloadDisconnectAd() {
        // Returns while AdHolder, which is shared across the process, already holds a disconnect
        // ad.
        if (AdHolder.ad != null) return
        val rewardedUnit = Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.string
        val interstitialUnit = Key.INTERSTITIAL_DISCONNECT_AD_UNIT.string
        if (Key.REW_INT_DIS_ACTIVE.boolean && rewardedUnit != null) {
            RewardedInterstitialAd.load(this, rewardedUnit, AdManagerAdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    // The callback gets the application context rather than this activity, and a
                    // lambda that only logs whether the ad showed.
                    ad.fullScreenContentCallback = FullScreenAdCallback(1, applicationContext, { shown: Boolean -> Log.d(tag, "disconnect ad shown: $shown") })
                    AdHolder.ad = ad
                }
            })
        } else if (Key.INT_DIS_ACTIVE.boolean && interstitialUnit != null) {
            InterstitialAd.load(this, interstitialUnit, AdManagerAdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // This callback's handler only logs the error text it is given.
                    ad.fullScreenContentCallback = app.ads2.InterstitialAdCallback({ error: String -> Log.w(tag, error) }, 2)
                    AdHolder.ad = ad
                }
            })
        }
    }

    /** Banner before connecting (connectAd) and while connected (disconnectAd). */
    fun updateConnectionUi() {
        val connected = Key.CONNECTION_STATUS.boolean
        binding.titleText.text = if (connected) "Connected" else "Not connected"
        // Only the banner for the current state is kept. Switching states destroys the other
        // banner, and a banner is created only when missing, so repeated calls for one state add
        // no second one.
        if (connected) {
            destroyAd(connectAd)
            connectAd = null
            if (disconnectAd == null) disconnectAd = newBanner()
        } else {
            // Resets the timer text. The receiver overwrites it on the next timer broadcast.
            binding.valueText.text = "00:00:00"
            destroyAd(disconnectAd)
            disconnectAd = null
            if (connectAd == null) connectAd = newBanner()
        }
    }

    private fun newBanner(): AdView = AdView(this).apply {
        // A missing unit id is sent as an empty string. The view joins the container before
        // loadAd.
        adUnitId = Key.NATIVE_AD_UNIT.string ?: ""
        adListener = NativeBannerAdListener()
        binding.container.addView(this)
        loadAd(AdManagerAdRequest.Builder().build())
    }

    fun connect() {
        sendBroadcast(Intent(ConnectionReceiver.CONNECT))
        // With ads loaded through the VPN, the tunnel's start alone does not mark the connection.
        if (Key.LOAD_ADS_BY_VPN.boolean) sendBroadcast(Intent(ConnectionReceiver.CONNECTED))
    }

    fun disconnect() {
        sendBroadcast(Intent(ConnectionReceiver.STOP))
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        // The held rewarded ad at the centre button passes this activity as its listener, so that
        // disconnect waits for the reward. Closing the ad without a reward sends no STOP from
        // here.
        disconnect()
    }

    companion object {
        /** The server picked in the list; home connects to it. */
        var chosenServer: ServerModel? = null

        /**
         * Does nothing for null. A banner with a parent is detached from it first, then destroyed.
         */
        fun destroyAd(ad: AdView?) {
            if (ad == null) return
            (ad.parent as ViewGroup?)?.removeView(ad)
            ad.destroy()
        }
    }
}
