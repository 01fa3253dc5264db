package servers

import androidx.recyclerview.widget.RecyclerView
import resources.ResourceGroups

class ServerViewHolder(groups: ResourceGroups) : RecyclerView.ViewHolder(groups.root) {
    val card = groups.card
    val flag = groups.flag
    val signal = groups.signal
    val title = groups.title
}
