/*
 * Builds map marker descriptions for a single recipient point, and the fixed set of legend entries
 * shown beside the map. createRecipientMarkers turns the recipient's coordinates and visit state
 * into one address marker, plus a courier marker when the courier's position is known.
 * createLegendItems makes one sample marker per MarkerViewItem.Type, using the same icons and
 * titles as the real markers so the legend matches what is drawn. Only createLegendItems reads the
 * injected StringProvider; recipient and courier texts come straight from the model.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.map

import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import ru.mibetec.base.strings.StringProvider
import app.resources.DrawableIds
import app.resources.StringIds
import ru.mibetec.model.order.local.RecipientPoint

class RecipientPointMarkers(private val strings: StringProvider) {

    /**
     * Returns one or two markers, with the address marker first and the courier marker second. The
     * recipient must have both coordinates: the non-null assertions throw NullPointerException
     * when either one is null.
     */
    fun createRecipientMarkers(recipient: RecipientPoint): List<MarkerViewItem> {
        val markers: MutableList<MarkerViewItem> = mutableListOf()

        // Recipients
        val recipientLatLng = LatLng(recipient.latitude!!, recipient.longitude!!)

        // Visited is tested before started, so a recipient that reports both gets the done icon
        // and one that reports neither gets the white icon. The type below checks in the same
        // order, so the icon and the type always agree.
        val orderAddressIcon = when {
            recipient.isVisited() -> DrawableIds.ic_visit_arrow_done
            recipient.isStarted() -> DrawableIds.ic_visit_arrow
            else -> DrawableIds.ic_visit_arrow_white
        }

        val orderAddressType = when {
            recipient.isVisited() -> MarkerViewItem.Type.ORDER_ADDRESS_VISITED
            recipient.isStarted() -> MarkerViewItem.Type.ORDER_ADDRESS_STARTED
            else -> MarkerViewItem.Type.ORDER_ADDRESS_NOT_VISITED
        }
        val orderAddressMarkerItem = MarkerViewItem(
            recipientLatLng,
            StringIds.normal_marker_anchor,
            orderAddressIcon,
            46,
            39,
            orderAddressType
        ).apply {
            // Only visited addresses get the inner border icon, which matches the
            // ORDER_ADDRESS_VISITED legend entry.
            if (recipient.isVisited()) {
                primaryInnerIconRes = DrawableIds.icon_point_small_border
            }
            // The address marker is always titled "1", like the ORDER_ADDRESS_STARTED legend
            // entry.
            title = "1"
            descriptionText = recipient.address
        }
        markers.add(orderAddressMarkerItem)

        // Courier
        val courier = recipient.courier
        if (courier != null) {
            val courierLatitude = courier.latitude
            val courierLongitude = courier.longitude
            // The courier marker is skipped when there is no courier or either coordinate is null,
            // so a missing position never fails the call. Unlike the address marker and the legend
            // markers, it passes null for both numeric arguments.
            if (courierLatitude != null && courierLongitude != null) {
                val latLng = LatLng(courierLatitude, courierLongitude)
                val courierMarkerItem = MarkerViewItem(
                    latLng,
                    StringIds.courier_marker_anchor,
                    DrawableIds.ic_visit_arrow,
                    null,
                    null,
                    MarkerViewItem.Type.COURIER
                ).apply {
                    primaryInnerIconRes = DrawableIds.order_courier_icon
                    descriptionText = courier.name
                }
                markers.add(courierMarkerItem)
            }
        }

        return markers
    }

    fun createLegendItems(): List<MarkerViewItem> {
        val legendPoint = LatLng(0.0, 0.0)
        // Makes one entry per enum constant, in declaration order. Because the when is used as a
        // value, it must cover every Type, so adding a constant fails to compile until a legend
        // branch is written for it. All entries share the zero coordinate and pass 0 as the second
        // argument.
        return MarkerViewItem.Type.values().map { type ->
            when (type) {
                MarkerViewItem.Type.COURIER -> {
                    MarkerViewItem(
                        legendPoint,
                        0,
                        DrawableIds.ic_visit_arrow,
                        46,
                        39,
                        MarkerViewItem.Type.COURIER
                    ).apply {
                        descriptionText = strings.getString(StringIds.delivery_details_markers_courier)
                        primaryInnerIconRes = DrawableIds.order_courier_icon
                    }
                }
                MarkerViewItem.Type.ORDER_ADDRESS_STARTED -> {
                    MarkerViewItem(
                        legendPoint,
                        0,
                        DrawableIds.ic_visit_arrow,
                        46,
                        39,
                        MarkerViewItem.Type.ORDER_ADDRESS_STARTED
                    ).apply {
                        descriptionText = strings.getString(StringIds.delivery_details_markers_delivery)
                        title = "1"
                    }
                }
                MarkerViewItem.Type.ORDER_ADDRESS_NOT_VISITED -> {
                    MarkerViewItem(
                        legendPoint,
                        0,
                        DrawableIds.ic_visit_arrow_white,
                        46,
                        39,
                        MarkerViewItem.Type.ORDER_ADDRESS_NOT_VISITED
                    ).apply {
                        descriptionText = strings.getString(StringIds.delivery_details_markers_next_delivery)
                        title = "2"
                    }
                }
                MarkerViewItem.Type.ORDER_ADDRESS_VISITED -> {
                    MarkerViewItem(
                        legendPoint,
                        0,
                        DrawableIds.ic_visit_arrow_done,
                        46,
                        39,
                        MarkerViewItem.Type.ORDER_ADDRESS_VISITED
                    ).apply {
                        primaryInnerIconRes = DrawableIds.icon_point_small_border
                        descriptionText = strings.getString(StringIds.delivery_details_markers_completed_delivery)
                    }
                }
                // The side-point entry is the only one with the pin icon and the smaller 17 and 14
                // arguments.
                MarkerViewItem.Type.SIDE_ADDRESS -> {
                    MarkerViewItem(
                        legendPoint,
                        0,
                        DrawableIds.ic_location_pin_side,
                        17,
                        14,
                        MarkerViewItem.Type.SIDE_ADDRESS
                    ).apply {
                        descriptionText = strings.getString(StringIds.delivery_details_markers_side_point)
                    }
                }
            }
        }
    }
}
