/*
 * Renders a list of ViewItem rows, inflating each from its view type as a layout id.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of [ViewItem]s; each row is inflated from the layout that is its item's view
 * type, and a subclass makes the holder for each layout.
 */
abstract class ListItemsAdapter : RecyclerView.Adapter<ViewHolder>() {

    private var items: List<ViewItem> = emptyList()

    fun setItems(items: List<ViewItem>) {
        this.items = items
        // The whole list is redrawn on every change.
        notifyDataSetChanged()
    }

    protected abstract fun createViewHolder(view: View, viewType: Int): ViewHolder

    /**
     * The view type is a layout id, which onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
