/*
 * Turns the order form's settings and data into the weight block's state: the price entries for
 * the form's vehicle type become the slider's stops, and the entry that matches the chosen weight
 * gives the label.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/** The weight block's state: the chosen weight's label and where the slider stands among its stops. */
data class ComposeOrderWeightViewModel(
    val totalWeight: String,
    val stopsCount: Int,
    val sliderPosition: Int,
) : ComposeOrderBlockViewModel {

    companion object {
        fun create(settings: ComposeOrderSettings, data: ComposeOrderData, sliderPosition: Int, strings: StringProvider): ComposeOrderWeightViewModel {
            val vehicleType = data.getVehicleTypeForFormType()
            val entries = if (vehicleType == null) emptyList() else settings.getPriceEntries(vehicleType, data.formType)
            // Take entries with weights 100, 200 and 300 and a chosen weight of 250: none matches,
            // so the first entry labels the block. With no entries, as when the form has no
            // vehicle type, the chosen weight is shown with the unit string. With no weight
            // either, the label is empty.
            val entry = entries.firstOrNull { it.weight == data.totalWeight } ?: entries.firstOrNull()
            val totalWeight = when {
                entry != null -> strings.format(StringIds.WEIGHT_FORMAT, mapOf("weight" to entry.displayWeight.toString()))
                data.totalWeight != null -> "${data.totalWeight} ${strings.getString(StringIds.WEIGHT_UNIT)}"
                else -> ""
            }
            return ComposeOrderWeightViewModel(totalWeight, entries.size, sliderPosition)
        }
    }
}
