package tasks

import com.oblavel.bitbak2024.app.ui.smartsplash.SecondSplashActivity
import kotlin.jvm.internal.Ref

/**
 * Ends the smart splash's wait: shows the loaded ad when readyFlag is set, else moves on. Mode 2
 * follows a failed load and always moves on; the activity's own wait (mode 1) leaves a failed load
 * to that mode 2 run.
 */
class DelayedLoadRunnable(
    @JvmField val mode: Int,
    @JvmField val activity: SecondSplashActivity,
    @JvmField val readyFlag: Ref.BooleanRef
) : Runnable {
    override fun run() {
        val ad = activity.loadedAd
        if (readyFlag.element && ad != null) {
            ad.show(activity)
        } else if (mode == 2 || !activity.adLoaded) {
            activity.proceedToNext()
        }
    }
}
