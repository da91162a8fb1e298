package legendlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.items.legend.LegendItem
import recycler.ListItemsAdapter
import recycler.ViewHolder
import recycler.ViewItem

/**
 * Rows of the map legend: the marker's picture and what it means.
 */
class LegendAdapter : ListItemsAdapter() {

    override fun createViewHolder(view: View, viewType: Int): ViewHolder = LegendViewHolder(view)

    private class LegendViewHolder(view: View) : ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.legendIcon)!!
        private val description: TextView = view.findViewById(R.id.legendDescription)!!

        override fun bind(item: ViewItem) {
            item as LegendItem
            icon.setImageBitmap(item.drawable)
            description.text = item.description
        }
    }
}
