/*
 * Lets the point's map get marker options without knowing how they are drawn; MarkerOptionsMapper
 * is the shown implementation.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.map

import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import ru.mibetec.map.base.MarkerOptions

/**
 * Turns the markers of a recipient point's map into the map's marker options.
 */
interface MarkerOptionsProvider {
    fun toMarkerOptions(item: MarkerViewItem): MarkerOptions
}
