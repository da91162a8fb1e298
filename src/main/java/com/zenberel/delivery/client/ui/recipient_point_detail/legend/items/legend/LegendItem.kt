/*
 * Recycler row for one legend entry; its view type is the layout id R.layout.legend_item.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend.items.legend

import android.graphics.Bitmap
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import recycler.ViewItem

/**
 * One row of the map legend: the kind of marker, what it means and the marker's picture.
 */
class LegendItem(
    val title: MarkerViewItem.Type,
    val description: String?,
    val drawable: Bitmap,
) : ViewItem() {

    /**
     * Returns the same Bitmap as drawable; nothing is copied or scaled.
     */
    val bitmap: Bitmap
        get() = drawable

    override fun getViewType(): Int = R.layout.legend_item
}
