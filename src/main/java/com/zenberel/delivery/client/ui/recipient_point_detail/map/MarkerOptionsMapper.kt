/*
 * Fulfils MarkerOptionsProvider by handing each marker to one MarkerOptionsV2Mapper built from the
 * given Resources, so the point's map draws markers as that mapper does.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.map

import android.content.res.Resources
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import com.zenberel.delivery.client.ui.orders.utils.MarkerOptionsV2Mapper
import ru.mibetec.map.base.MarkerOptions

/**
 * Marker options drawn the way the order's map draws them.
 */
class MarkerOptionsMapper(resources: Resources) : MarkerOptionsProvider {
    private val mapper = MarkerOptionsV2Mapper(resources)

    override fun toMarkerOptions(item: MarkerViewItem): MarkerOptions = mapper.toMarkerOptions(item)
}
