/*
 * Keeps one FAQ row's question and answer views. Both are lateinit, so each must be assigned
 * before it is read, or the read throws.
 */
package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Holder of one FAQ row. */
class ItemBinding(root: ConstraintLayout) : RecyclerView.ViewHolder(root) {
    lateinit var question: TextView
    lateinit var answer: TextView
}
