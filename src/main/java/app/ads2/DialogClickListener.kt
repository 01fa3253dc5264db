package app.ads2

import android.app.Dialog
import android.view.View

/** Closes the dialog; mode tells which dialog's button it is (0, 1: connecting exit, 2: disconnecting exit). */
class DialogClickListener(val dialog: Dialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
