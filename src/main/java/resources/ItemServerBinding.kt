package resources

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** The views of one server row. */
class ItemServerBinding(
    val root: MaterialCardView,
    val flag: ImageView,
    val signal: ImageView,
    val background: View,
    val card: MaterialCardView,
    val title: TextView
)
