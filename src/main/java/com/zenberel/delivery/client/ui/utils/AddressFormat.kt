package com.zenberel.delivery.client.ui.utils

import app.resources.StringIds
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.order.local.Address

/**
 * Возвращает отформатированный адрес, части которого разделены запятыми.
 * Дополнительно заполненные параметры адреса (подъезд, этаж, квартира) идут в нижнем регистре.
 */
fun Address.formatAddress(strings: StringProvider): String {
    // Null parts and null string lookups are skipped rather than joined as blanks. Lowercasing
    // uses the provider's locale, not the device default.
    return listOfNotNull(
        address,
        entrance?.let { strings.getString(StringIds.addressEntrance, mapOf("entrance" to it))?.lowercase(strings.locale) },
        floor?.let { strings.getString(StringIds.addressFloor, mapOf("floor" to it))?.lowercase(strings.locale) },
        apartment?.let { strings.getString(StringIds.addressApartment, mapOf("apartment" to it))?.lowercase(strings.locale) }
    ).joinToString(", ")
}
