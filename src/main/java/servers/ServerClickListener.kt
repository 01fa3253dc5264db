package servers

import android.app.Activity
import android.view.View
import app.adapter.ViewTypeAdapter
import com.oblavel.bitbak2024.app.ui.home.MainActivity
import model.ServerModel

/** Makes the clicked server the one home connects to, and closes the list. */
class ServerClickListener(val adapter: ViewTypeAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.chosenServer = adapter.items[position] as ServerModel
        (adapter.context as Activity).finish()
    }
}
