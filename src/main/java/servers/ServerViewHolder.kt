/*
 * Wraps one server row, keeping the binding's card, flag, signal and title views but not its
 * background.
 */
package servers

import androidx.recyclerview.widget.RecyclerView
import resources.ItemServerBinding

class ServerViewHolder(binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root) {
    val card = binding.card
    val flag = binding.flag
    val signal = binding.signal
    val title = binding.title
}
