/*
 * Handles the disconnect screen's buttons by action code. Action 0 shows the disconnected text,
 * then shows a loaded rewarded interstitial, else a loaded interstitial, else finishes at once.
 * When an ad is shown, DisconnectAdCallback finishes the activity later. Any other action builds a
 * confirmation dialog whose buttons use DialogClickListener and DialogActionListener action 0.
 */
package app.ads2

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.app.ui.cv.ButtonRegular
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import app.ui.bindings.LayoutBinding
import logging.ErrorLogger

class DisconnectClickListener(val activity: DisConnectingActivity, val action: Int): View.OnClickListener  {
    override fun onClick(v: View?) {
        when(action){
            0 ->{
                // binding!! requires the activity's binding to be set, or the click throws
                // NullPointerException.
                val buttonRegular = activity.binding!!.quaternaryButton as ButtonRegular
                buttonRegular.visibility = View.INVISIBLE
                val buttonMedium = activity.binding!!.tvStatus as TextView
                buttonMedium.text = "Disconnected"
                // The rewarded ad takes priority when its flag is on, its ad unit is set and the
                // ad has loaded. The return skips the interstitial check, so at most one ad
                // appears per click. show receives the activity twice, the second time as the
                // reward listener.
                if(Key.REW_INT_DIS_ACTIVE.getBoolean() &&
                    Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() !=null){
                    val rewardedAd = activity.rewardedInterstitialAd
                    if (rewardedAd != null) {
                        rewardedAd.show(activity, activity)
                        return
                    }
                }
                // The interstitial fallback needs the same three conditions. If any is missing,
                // the screen closes with no ad.
                if(Key.INT_DIS_ACTIVE.getBoolean() &&
                    Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() !=null && activity.interstitialAd != null){
                    activity.interstitialAd?.show(activity)
                }else {
                    activity.finish()
                }
            }
            else ->{
                try {
                    val dialog = Dialog(activity)
                    // Dims the content behind the dialog to 40%. ColorDrawable(0) is fully
                    // transparent, so only the inflated layout's own background is drawn.
                    dialog.window?.setDimAmount(0.4f)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    val dialogBinding = LayoutBinding.inflate(dialog.layoutInflater)
                    val container = dialogBinding.contentLayout as LinearLayoutCompat
                    (dialogBinding.tvStatus as TextView).text = activity.getString(R.string.exit_disconnect)
                    (dialogBinding.tertiaryButton as AppCompatButton).setOnClickListener(DialogClickListener(dialog, 2))
                    (dialogBinding.quaternaryButton as AppCompatButton).setOnClickListener(DialogActionListener(0, dialog, activity))
                    // Dialog takes 90% of the screen width
                    val width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                    dialog.setContentView(dialogBinding.root as LinearLayoutCompat)
                    // The container width is set to 90% of the display, for example (1080 *
                    // 0.9).toInt() = 972 pixels on a 1080-pixel-wide screen.
                    val layoutParams: ViewGroup.LayoutParams = container.layoutParams
                    layoutParams.width = width
                    container.layoutParams = layoutParams
                    dialog.setCancelable(true)
                    dialog.show()
                } catch (e: Exception) {
                    // Any failure while building or showing the dialog is logged under
                    // "showExitDialog", and no dialog appears.
                    ErrorLogger.logError(activity.logTag, "showExitDialog", e, "")
                }
            }
        }

    }

}
