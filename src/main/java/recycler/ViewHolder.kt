/*
 * Defines the base holder that ListItemsAdapter binds.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a [ViewItem] row; [bind] draws the item it is given.
 */
abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: ViewItem)
}
