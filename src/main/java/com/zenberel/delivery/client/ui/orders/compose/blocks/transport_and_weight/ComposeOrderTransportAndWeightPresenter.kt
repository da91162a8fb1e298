/*
 * Drives the transport-and-weight block of the order form. It turns the form's settings into
 * vehicle-type and weight choice lists and shows them through the view as bottom-panel dialogs. It
 * then writes the user's pick back into the form and its weight slider. Each dialog and its
 * matching select method rebuild the same list, so the index the view returns points at the same
 * entry. Switching vehicle type saves the outgoing weight and subtype in two per-type maps, so
 * that going back to a type restores them.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight

import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.base.strings.StringProvider
import app.resources.StringIds
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.BottomPanelSelectionDialog
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import com.zenberel.delivery.client.model.VehicleTag
import com.zenberel.delivery.client.model.VehicleType

class ComposeOrderTransportAndWeightPresenter(
    private val formType: OrderFormType,
    form: ComposeOrderForm,
    private val strings: StringProvider,
    private val tariffDetailsProvider: TariffDetailsProvider
) : MvpComposeOrderBlockPresenter<ComposeOrderTransportAndWeightView, ComposeOrderTransportAndWeightViewModel>(form) {

    // Last chosen weight and subtype, keyed by vehicle type id
    private val selectedWeights = HashMap<Long, Int?>()
    /**
     * Filled only for types that have subtypes; the value is a subtype id, read back in
     * selectVehicleType.
     */
    private val selectedSubtypes = HashMap<Long, Long>()

    /**
     * Builds the list that the vehicle-type dialog shows and that selectVehicleType indexes into.
     * The truck form keeps only TRUCK-tagged types. A truck tariff on another form drops
     * TRUCK-tagged types. On a hyperlocal form, read from form data rather than the constructor's
     * formType, only types available for hyperlocal stay.
     */
    private fun filterVehicleTypes(isTruckForm: Boolean): List<VehicleType> {
        val filteredTypes: List<VehicleType> = when {
            isTruckForm -> this.form.settings.availableVehicleTypes.filter { (form.data.formType != OrderFormType.HYPERLOCAL || it.isAvailableForHyperlocal) && it.tags.contains(VehicleTag.TRUCK) }
            tariffDetailsProvider.isTruckTariff -> this.form.settings.availableVehicleTypes.filter { (form.data.formType != OrderFormType.HYPERLOCAL || it.isAvailableForHyperlocal) && !it.tags.contains(VehicleTag.TRUCK) }
            else -> this.form.settings.availableVehicleTypes.filter { (form.data.formType != OrderFormType.HYPERLOCAL || it.isAvailableForHyperlocal) }
        }

        // Only an ASAP form under a truck tariff gets the extra entry below.
        if (formType != OrderFormType.ASAP || !tariffDetailsProvider.isTruckTariff) {
            return filteredTypes
        }

        // Appends the AUTORICKSHAW subtype of the first TRUCK-tagged type as its own entry; when
        // there is no such subtype, the filtered list is returned unchanged.
        return this.form.settings.availableVehicleTypes
            .firstOrNull { it.tags.contains(VehicleTag.TRUCK) }
            ?.subtypes
            ?.firstOrNull { it.tags.contains(VehicleTag.AUTORICKSHAW) }
            ?.let { filteredTypes + listOf(it) }
            ?: filteredTypes
    }

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderTransportAndWeightViewModel {
        return ComposeOrderTransportAndWeightViewModel.create(
            formType = formType,
            settings = settings,
            data = data,
            calculation = calculation,
            strings = strings,
            isTruckTariff = tariffDetailsProvider.isTruckTariff
        )
    }

    fun setWeight(weight: Int?) {
        form.setTotalWeight(weight, true)
    }

    fun setSliderPosition(sliderPosition: Int) {
        form.weightSlider.setPosition(sliderPosition)
    }

    fun selectVehicleTypeById(id: Long) {
        // The !! makes an unknown id throw instead of being ignored.
        val vehicleType = form.settings.findVehicleTypeById(id)!!
        form.setVehicleType(vehicleType)
        form.weightSlider.applyVehicleType(vehicleType)
    }

    fun showVehicleTypeDialog() {
        // Both the list and its order must match selectVehicleType, which rebuilds the list with
        // the same argument to resolve the returned index.
        val types = filterVehicleTypes(isTruckForm = formType == OrderFormType.TRUCKS)
        val title = strings.getString(StringIds.VEHICLE_TYPE_DIALOG_TITLE)

        val items = types.map {
            // A row counts as selected when its type or one of its subtypes is the form's current
            // vehicle type, so a parent row is marked while one of its subtypes is in use.
            val selectedTypeId = form.data.getVehicleTypeForFormType().id
            BottomPanelSelectionDialog.Item(
                title = it.title ?: it.name,
                icon = it.description,
                tag = "vehicleType_${it.id}",
                isSelected = (it.subtypes.orEmpty() + it)
                    .any { subtype -> subtype.id == selectedTypeId }
            )
        }

        viewState.displayTransportTypeSelection(title, items)
    }

    fun selectVehicleType(index: Int) {
        // A copy: the form's data changes below, and the values saved at the end are the ones
        // from before the switch.
        val data = form.data.copy()
        // The index comes from the dialog built in showVehicleTypeDialog; an index past the end of
        // the list throws.
        val vehicleType = filterVehicleTypes(isTruckForm = formType == OrderFormType.TRUCKS)[index]
        val subtypes = vehicleType.subtypes
        val (selectedType, selectedSubtype) = if (subtypes.isNullOrEmpty()) {
            // Selecting a type without children, no subtype is used
            vehicleType to null
        } else {
            // Selecting a type with children, use saved subtype if any. If no saved subtype, use the first one
            val savedSubtypeId = selectedSubtypes[vehicleType.id]
            if (savedSubtypeId != null) {
                // first throws if the saved subtype id is no longer among this type's subtypes.
                vehicleType to subtypes.first { it.id == savedSubtypeId }
            } else {
                vehicleType to subtypes[0]
            }
        }

        // Set new weight. If there was already a selected weight, reselect it
        form.setVehicleType(selectedSubtype ?: selectedType)
        // This uses containsKey, not a null check, so a weight saved as null is restored as null
        // rather than replaced by the settings value.
        if (selectedWeights.containsKey(selectedType.id)) {
            form.setTotalWeight(selectedWeights[selectedType.id])
        } else {
            // Not set before, take the value from the settings
            val minimumWeight = form.settings.findEnabledPriceEntry(selectedType, form.data.formType)?.weight
            form.setTotalWeight(minimumWeight)
        }
        // Save currently selected values
        val currentlySelectedType = form.settings.findMatchingVehicleType(data.getVehicleTypeForFormType()) ?: data.getVehicleTypeForFormType()
        val currentlySelectedSubtype = currentlySelectedType.subtypes
            .takeIf { !it.isNullOrEmpty() }
            ?.let { data.getVehicleTypeForFormType() }
        selectedWeights[currentlySelectedType.id] = data.totalWeight
        if (currentlySelectedSubtype != null) {
            selectedSubtypes[currentlySelectedType.id] = currentlySelectedSubtype.id
        }
        // The slider gets the parent type, not the subtype that was set on the form.
        form.weightSlider.applyVehicleType(vehicleType)
    }

    fun showWeightDialog() {
        val data = form.data
        // The weight options are the price entries for the current vehicle type and the form
        // data's form type. selectWeight reads the same list, so the indexes line up.
        val types = form.settings.getPriceEntries(
            vehicleType = data.getVehicleTypeForFormType(),
            formType = form.data.formType
        )

        val items = types.map {
            BottomPanelSelectionDialog.Item(
                title = strings.format(StringIds.WEIGHT_FORMAT, mapOf("weight" to it.displayWeight.toString())),
                icon = null,
                tag = "weight_${it.weight}",
                isSelected = it.weight == data.totalWeight
            )
        }

        val title = strings.getString(StringIds.WEIGHT_DIALOG_TITLE)
        viewState.displayWeightSelection(title, items)
    }

    fun selectWeight(index: Int) {
        val data = form.data
        val priceEntries = form.settings.getPriceEntries(
            vehicleType = data.getVehicleTypeForFormType(),
            formType = form.data.formType
        )

        val selectedPriceEntry = priceEntries[index]
        // The form weight and the slider get the same entry weight, which keeps them in step.
        form.setTotalWeight(selectedPriceEntry.weight)
        form.weightSlider.applyWeight(selectedPriceEntry.weight)
    }

    override fun renderViewModel(viewModel: ComposeOrderTransportAndWeightViewModel) {
        viewState.displayViewModel(viewModel)
    }

}
