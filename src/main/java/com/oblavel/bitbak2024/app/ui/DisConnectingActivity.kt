/*
 * Runs the disconnect screen. It shows "Disconnecting..." with the secondary view gone and the
 * button hidden, then runs DisconnectTask in mode 0 from onCreate. showDisconnected reveals the
 * button as "OK". DisconnectInterstitialLoadCallback calls it after the disconnect ad either loads
 * or fails, and sets interstitialAd when the ad loads. Button clicks and back presses go to
 * DisconnectClickListener with modes 0 and 1.
 */
package com.oblavel.bitbak2024.app.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ads2.DisconnectClickListener
import app.ads2.DisconnectTask
import app.ui.bindings.LayoutBinding
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** Disconnects, then offers the disconnect ad behind its button. */
class DisConnectingActivity : AppCompatActivity(), OnUserEarnedRewardListener {
    val logTag = "DisConnectingActivity"
    var binding: LayoutBinding? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = LayoutBinding.inflateStatusLayout(layoutInflater)
        binding = status
        setContentView((status.first as View).rootView)
        status.secondary.visibility = View.GONE
        (status.quaternaryButton as View).visibility = View.INVISIBLE
        (status.tvStatus as TextView).text = "Disconnecting..."
        (status.quaternaryButton as View).setOnClickListener(DisconnectClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back passes a null view, so the mode-1 click cannot rely on the view it
                // receives.
                DisconnectClickListener(this@DisConnectingActivity, 1).onClick(null)
            }
        })
        // run is called directly, not posted, so the task's work happens on the main thread during
        // onCreate.
        DisconnectTask(this, 0).run()
    }

    fun showDisconnected() {
        (binding!!.tvStatus as TextView).text = "Disconnected"
        (binding!!.quaternaryButton as TextView).text = "OK"
        (binding!!.quaternaryButton as View).visibility = View.VISIBLE
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        // Only logs the reward. Nothing on this screen waits for it.
        Log.d(logTag, "reward earned: ${reward.amount} ${reward.type}")
    }
}
