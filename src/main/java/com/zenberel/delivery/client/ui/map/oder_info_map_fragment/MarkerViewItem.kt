/*
 * A plain holder with no behaviour. The constructor fixes the position, resources, size and type,
 * and the mutable fields are filled in afterwards. Three pairs of properties are aliases, each
 * pair over one backing field, so either name of a pair reads and writes the same value.
 */
package com.zenberel.delivery.client.ui.map.oder_info_map_fragment

import com.google.android.gms.maps.model.LatLng

/**
 * One marker of an order's map (or one entry of the map's legend): where it stands, the string
 * resource of its title, its icon and the size the icon is drawn at (dp; null keeps the icon's own).
 * The text drawn on the icon (a point's number, a bonus) is set as title or label; an inner icon,
 * when set, is drawn instead of the text.
 */
class MarkerViewItem(
    val position: LatLng,
    val titleRes: Int,
    val iconRes: Int,
    val height: Int?,
    val width: Int?,
    val type: Type,
) {
    /**
     * Backs both title and label, so the last write wins. For example, setting title to "1" and
     * then label to "+50" leaves both reading "+50".
     */
    var text: String? = null

    var title: String?
        get() = text
        set(value) {
            text = value
        }

    var label: String?
        get() = text
        set(value) {
            text = value
        }

    var iconOverlayRes: Int? = null

    var primaryInnerIconRes: Int?
        get() = iconOverlayRes
        set(value) {
            iconOverlayRes = value
        }

    var description: String? = null

    var descriptionText: String?
        get() = description
        set(value) {
            description = value
        }

    /**
     * Kept apart from description and descriptionText; nothing here ties the resource to the text.
     */
    var descriptionRes: Int? = null

    /** Kinds of markers, in the order the legend lists them. */
    enum class Type {
        COURIER,
        ORDER_ADDRESS_STARTED,
        ORDER_ADDRESS_NOT_VISITED,
        ORDER_ADDRESS_VISITED,
        SIDE_ADDRESS,
    }
}
