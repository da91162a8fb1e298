package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import ru.mibetec.base.strings.StringProvider
import app.resources.DrawableIds
import app.resources.StringIds
import ru.mibetec.base.model.order.OrderFormType
import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.OrderParameter
import com.zenberel.delivery.client.model.VehicleTag
import com.zenberel.delivery.client.model.VehicleType

data class ComposeOrderTransportAndWeightViewModel(
    val vehicleTypeName: String,
    val subtypes: List<ComposeOrderTransportSubtype>,
    val selectedSubtype: ComposeOrderTransportSubtype?,
    val isCustomWeight: Boolean,
    val hideWeight: Boolean,
    val totalWeight: String,
    val weightError: String?,
    val description: String?
) : ComposeOrderBlockViewModel {

    companion object {

        fun create(
            formType: OrderFormType,
            settings: ComposeOrderSettings,
            data: ComposeOrderData,
            calculation: ComposeOrderCalculation?,
            strings: StringProvider,
            isTruckTariff: Boolean
        ): ComposeOrderTransportAndWeightViewModel {

            // Vehicle types offered for the form type
            val availableVehicleTypes = when {
                formType == OrderFormType.TRUCKS -> settings.availableVehicleTypes
                    .filter { it.tags.contains(VehicleTag.TRUCK) }
                isTruckTariff -> settings.availableVehicleTypes
                    .filter { (data.formType != OrderFormType.HYPERLOCAL || it.isAvailableForHyperlocal) && !it.tags.contains(VehicleTag.TRUCK) }
                else -> settings.availableVehicleTypes
                    .filter { data.formType != OrderFormType.HYPERLOCAL || it.isAvailableForHyperlocal }
            }

            // The autorickshaw subtype of the first truck type is listed as a top-level choice
            // only when all three flags hold. Otherwise the null result falls through to
            // availableVehicleTypes.
            val typesWithAutoRickshaw = if (formType == OrderFormType.ASAP && settings.isAutoRickshawInAsapFormEnabled && settings.hasTrucksForm) {
                settings.availableVehicleTypes
                    .firstOrNull { it.tags.contains(VehicleTag.TRUCK) }
                    ?.subtypes
                    ?.firstOrNull { it.tags.contains(VehicleTag.AUTORICKSHAW) }
                    ?.let { autoRickShaw ->
                        availableVehicleTypes + listOf(autoRickShaw)
                    }
            } else {
                null
            } ?: availableVehicleTypes

            val selectedVehicleType = data.getVehicleTypeForFormType()

            // When the selected type's parent is in the list, the parent is shown as the main type
            // with the selection as its subtype. Otherwise the selected type is the main type and
            // has no subtype.
            val selectedTransport = typesWithAutoRickshaw
                .findParentOf(selectedVehicleType)?.let { Pair(it, selectedVehicleType) } ?: Pair(selectedVehicleType, null)

            val mainVehicleType = selectedTransport.first
            val selectedSubtypeId = selectedTransport.second?.id

            val subtypes = selectedTransport
                .first.subtypes
                ?.sortedWith(SubtypeOrderComparator())
                .orEmpty()
                .map { subtype ->
                    val isSelected = selectedSubtypeId == subtype.id

                    ComposeOrderTransportSubtype(
                        id = subtype.id,
                        name = subtype.title ?: subtype.name,
                        iconResId = when {
                            // The first matching tag wins. For example, a subtype tagged both VAN
                            // and TRUCK gets the van icon.
                            subtype.tags.contains(VehicleTag.PICKUP) ->
                                if (isSelected) DrawableIds.PICKUP_SELECTED else DrawableIds.PICKUP_UNSELECTED
                            subtype.tags.contains(VehicleTag.MINIVAN) ->
                                if (isSelected) DrawableIds.MINIVAN_SELECTED else DrawableIds.MINIVAN_UNSELECTED
                            subtype.tags.contains(VehicleTag.PORTER) ->
                                if (isSelected) DrawableIds.PORTER_SELECTED else DrawableIds.PORTER_UNSELECTED
                            subtype.tags.contains(VehicleTag.VAN) ->
                                if (isSelected) DrawableIds.VAN_SELECTED else DrawableIds.VAN_UNSELECTED
                            subtype.tags.contains(VehicleTag.AUTORICKSHAW) ->
                                if (isSelected) DrawableIds.AUTORICKSHAW_SELECTED else DrawableIds.AUTORICKSHAW_UNSELECTED
                            subtype.tags.contains(VehicleTag.TRUCK) ->
                                if (isSelected) DrawableIds.TRUCK_SELECTED else DrawableIds.TRUCK_UNSELECTED
                            else -> null
                        },
                        noParkingZoneWarning = subtype.description,
                        isSelected = isSelected
                    )
                }

            val selectedSubtypeFromList = subtypes.find { it.isSelected }

            val priceEntries = settings.getPriceEntries(mainVehicleType, data.formType)
            // Falls back to the first price entry when the weight is unset or not listed, so the
            // label shows that entry rather than the raw weight.
            val selectedPriceEntry = priceEntries.firstOrNull { entry ->
                val weight = data.totalWeight
                weight != null && entry.weight == weight
            }
                ?: priceEntries.firstOrNull()

            val totalWeight = when {
                selectedPriceEntry != null -> strings.format(StringIds.WEIGHT_FORMAT, mapOf("weight" to selectedPriceEntry.displayWeight.toString()))
                // Reached only when there are no price entries. For example, weight 500 gives "500
                // " followed by the unit string.
                data.totalWeight != null -> "${data.totalWeight} ${strings.getString(StringIds.WEIGHT_UNIT)}"
                else -> ""
            }

            return ComposeOrderTransportAndWeightViewModel(
                vehicleTypeName = mainVehicleType.title ?: mainVehicleType.name,
                subtypes = subtypes,
                selectedSubtype = selectedSubtypeFromList,
                isCustomWeight = settings.getPriceEntries(mainVehicleType, data.formType).isEmpty(),
                hideWeight = selectedVehicleType.tags.contains(VehicleTag.AUTORICKSHAW),
                totalWeight = totalWeight,
                weightError = data.takeIf { it.isCustomWeightChangedByUser }
                    ?.let { calculation }
                    ?.getParameterError(OrderParameter.TOTAL_WEIGHT)
                    ?.errorCodes
                    ?.joinToString(limit = 3) {
                        // joinToString(limit = 3) keeps at most three messages. For example, four
                        // codes give "a, b, c, ...".
                        when (it) {
                            ParameterError.MAX_VALUE.label -> strings.getString(StringIds.MAX_VALUE_ERROR)
                            ParameterError.MIN_VALUE.label -> strings.getString(StringIds.MIN_VALUE_ERROR)
                            else -> strings.getErrorMessage(it)
                        }
                    },
                description = mainVehicleType.description
            )
        }

        private fun List<VehicleType>.findParentOf(target: VehicleType) = find {
            // Types with a null parentId never match, so a top-level selection finds no parent.
            target.parentId != null && target.parentId == it.id
        }
    }

    internal class SubtypeOrderComparator : Comparator<VehicleType> {
        /**
         * Subtypes are shown in ascending sortOrder.
         */
        override fun compare(o1: VehicleType, o2: VehicleType): Int = compareValues(
            o1.sortOrder,
            o2.sortOrder
        )
    }
}
