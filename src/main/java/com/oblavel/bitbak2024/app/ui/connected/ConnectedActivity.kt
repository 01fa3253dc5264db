/*
 * Shows the connected server using the "flag" and "name" extras. Coil loads the flag with its
 * corners rounded by 8 pixels, and the name fills the text view. The share and close buttons go to
 * ConnectedActionListener with modes 0 and 1. Home passes both extras from its picked server or
 * its first listed location.
 */
package com.oblavel.bitbak2024.app.ui.connected

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.bindings.LayoutBinding
import app.ui.listeners.ConnectedActionListener
import app.ui.listeners.CornerTransform
import coil.load
import com.oblavel.bitbak2024.R

/** Shows the server that was connected to: its flag and name. */
class ConnectedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val card = LayoutBinding.inflateCardLayout(layoutInflater)
        setContentView(card.root as View)
        (card.second as ImageView).load(intent.getStringExtra("flag")) { transformations(CornerTransform(8)) }
        (card.fifth as TextView).text = intent.getStringExtra("name")
        findViewById<View>(R.id.share_button).setOnClickListener(ConnectedActionListener(this, 0))
        findViewById<View>(R.id.close_button).setOnClickListener(ConnectedActionListener(this, 1))
    }
}
