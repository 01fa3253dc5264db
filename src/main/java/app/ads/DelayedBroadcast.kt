package app.ads

import android.content.Context
import android.content.Intent
import android.util.Log

/** Sends the splash's "perform_action" broadcast; mode 0 reports a loaded ad, 1 a failed load. */
class DelayedBroadcast(@JvmField val context: Context, @JvmField val intent: Intent, @JvmField val mode: Int) : Runnable {
    override fun run() {
        Log.d("DelayedBroadcast", "mode $mode: ${intent.getStringExtra("action")}")
        context.sendBroadcast(intent)
    }
}
