package app.ads2

import android.view.View
import android.widget.TextView
import com.oblavel.bitbak2024.app.ui.ConnectingActivity

/** Shows the connected state behind the connect ad; the next back press then just leaves. */
class ConnectedStateRunnable(val activity: ConnectingActivity, val step: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.exitRequested = true
        (activity.binding!!.actionButton as View).visibility = View.INVISIBLE
        (activity.binding!!.statusText as TextView).text = "Connected"
    }
}
