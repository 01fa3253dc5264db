/*
 * Dispatches a dialog button click by an integer action code, casting its two untyped constructor
 * arguments to whatever that action expects. Action 0 closes a dialog, broadcasts a
 * stop-and-disconnect intent and finishes the disconnect screen. Action 1 switches the server
 * dialog into free-text input mode. Any other code closes a dialog and opens a store page. The
 * caller must pass first and second in the types the chosen branch casts to, or onClick throws
 * ClassCastException.
 */
package app.ads2

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblavel.bitbak2024.R
import com.oblavel.bitbak2024.app.ui.DisConnectingActivity
import com.oblavel.bitbak2024.app.ui.servers.ServerActivity
import com.oblavel.bitbak2024.data.local.sharepref.AppPreferences.Key
import app.ui.layouts.ServerDialogBinding
import kotlin.jvm.internal.Ref
import logging.ErrorLogger

class DialogActionListener(val action: Int, private val first: Any, private val second: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0->{
                (first as Dialog).dismiss()
                // The action string must match the filter of whichever receiver is registered for
                // it; a mismatch means the broadcast is silently ignored.
                val intent = Intent("v2xmevpnStopV2rayServiceAndDisconnectIntentFilter")
                (second as DisConnectingActivity).sendBroadcast(intent)
                (second as DisConnectingActivity).finish()
            }
            // The Ref.BooleanRef is a shared mutable box, so code holding the same reference sees
            // that the "other" option was chosen. That option gets the transparent selection
            // background and the three fixed options get the regular one. The text field and
            // submit button are then revealed.
            1->{
                (first as Ref.BooleanRef).element = true
                ((second as ServerDialogBinding).otherOption as ConstraintLayout).setBackgroundResource(R.drawable.selection_edittext_transparent)
                ((second as ServerDialogBinding).firstOption as ConstraintLayout).setBackgroundResource(R.drawable.selection_edittext)
                ((second as ServerDialogBinding).secondOption as ConstraintLayout).setBackgroundResource(R.drawable.selection_edittext)
                ((second as ServerDialogBinding).thirdOption as ConstraintLayout).setBackgroundResource(R.drawable.selection_edittext)
                ((second as ServerDialogBinding).otherInput as EditText).visibility = View.VISIBLE
                ((second as ServerDialogBinding).submitButton as AppCompatButton).visibility = View.VISIBLE
            }
            else->{

                val dialog = (first as Dialog)
                val activity = (second as ServerActivity)
                try {
                    dialog.dismiss()
                    // When GOOGLE_PLAY_LINK is null or empty, the hard-coded store URL is used.
                    // Otherwise the stored value is used, and the !! relies on the second
                    // getString returning the same value as the first.
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(if (Key.GOOGLE_PLAY_LINK.getString().isNullOrEmpty()) "https://play.google.com/store/apps/details?id=co.vpn.v2xme" else Key.GOOGLE_PLAY_LINK.getString()!!)
                    )
                    activity.startActivity(browserIntent)
                    // The activity finishes only after startActivity returns. If it throws, for
                    // example ActivityNotFoundException when nothing handles ACTION_VIEW, the
                    // screen stays open and the error is only logged.
                    activity.finish()
                } catch (e: Exception) {
                    ErrorLogger.logError(activity.logTag, "showInvalidUpdateDialog", e, "btnUpdate.setOnClickListener")

                }
            }
        }
    }
}
