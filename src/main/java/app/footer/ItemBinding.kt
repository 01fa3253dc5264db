package app.footer

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/** The home screen's footer. */
class ItemBinding(
    @JvmField val root: LinearLayoutCompat,
    @JvmField val firstIcon: ImageView,
    @JvmField val secondIcon: ImageView,
    @JvmField val title: TextView,
    @JvmField val value: TextView
)
