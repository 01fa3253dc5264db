/*
 * Inflates the server report dialog and looks up its three option rows, the "other" row with its
 * text input, and the submit button, all once at construction. Each property is declared non-null,
 * so a layout that lacks one of these ids fails when the binding is created rather than on later
 * use.
 */
package app.ui.layouts

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblavel.bitbak2024.R

/** The server report dialog: three fixed options, "other" with its input, and submit. */
class ServerDialogBinding(val root: View) {
    val firstOption: ConstraintLayout = root.findViewById(R.id.first_option)
    val secondOption: ConstraintLayout = root.findViewById(R.id.second_option)
    val thirdOption: ConstraintLayout = root.findViewById(R.id.third_option)
    val otherOption: ConstraintLayout = root.findViewById(R.id.other_option)
    val otherInput: EditText = root.findViewById(R.id.other_input)
    val submitButton: AppCompatButton = root.findViewById(R.id.submit_button)

    companion object {
        // No parent is given, so the root comes back detached, and its layout_ attributes are not
        // resolved against a parent.
        fun inflate(inflater: LayoutInflater) = ServerDialogBinding(inflater.inflate(R.layout.dialog_server_report, null, false))
    }
}
