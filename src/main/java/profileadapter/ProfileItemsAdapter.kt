/*
 * Binds ProfileItemViewModel rows into the profile_item layout. setItems replaces the whole list,
 * and each bind sets the row's click listener.
 */
package profileadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.R
import profileitems.ProfileItemViewModel
import ru.mibetec.base.utils.applyText

/**
 * The rows of the profile screen; a tap reports the row's item.
 */
class ProfileItemsAdapter(
    private val onItemClicked: (ProfileItemViewModel) -> Unit,
) : RecyclerView.Adapter<ProfileItemsAdapter.ItemViewHolder>() {

    private var items: List<ProfileItemViewModel> = emptyList()

    fun setItems(items: List<ProfileItemViewModel>) {
        this.items = items
        // The whole list is redrawn; there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The item is read from the list held at bind time.
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.text = item.title
        holder.subtitle.applyText(item.subtitle)
        // The listener holds the item bound now, so a recycled row reports the item it shows.
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when profile_item lacks the id, so a layout missing a view fails
         * at holder creation.
         */
        val icon: ImageView = view.requireViewById(R.id.profileItemIcon)
        val title: TextView = view.requireViewById(R.id.profileItemTitle)
        val subtitle: TextView = view.requireViewById(R.id.profileItemSubtitle)
    }
}
