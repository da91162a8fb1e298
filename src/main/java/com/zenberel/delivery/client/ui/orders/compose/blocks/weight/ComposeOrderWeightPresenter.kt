/*
 * Keeps the form's weight slider in step with the vehicle type of the current form type, and turns
 * slider moves and list picks into form changes. applyVehicleType loads the type's weights into
 * form.weightSlider once per type id, before the first view attaches and on every data update. The
 * view model then reads the slider position, and selectWeight sets the total weight and moves the
 * slider to match it.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.BottomPanelSelectionDialog
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/**
 * The weight block of a form with one vehicle type: the weight is picked with the form's weight
 * slider (its stops are the vehicle type's price entries) or from a list of the same weights.
 */
class ComposeOrderWeightPresenter(
    form: ComposeOrderForm,
    private val strings: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderWeightView, ComposeOrderWeightViewModel>(form) {

    /**
     * The id of the vehicle type whose weights the slider holds; an update with the same id leaves
     * the slider untouched.
     */
    private var sliderVehicleTypeId: Long? = null

    override fun onFirstViewAttach() {
        // The slider gets its weights before the base class's first-attach work runs, so anything
        // that reads the slider there already sees this type.
        applyVehicleType()
        super.onFirstViewAttach()
    }

    /** A new vehicle type brings its own weights. */
    override fun onDataUpdated(data: ComposeOrderData) = applyVehicleType()

    private fun applyVehicleType() {
        // With no vehicle type for the form type, both the slider and the stored id stay as they
        // were.
        val vehicleType = form.data.getVehicleTypeForFormType() ?: return
        // Going from type 3 to type 3 returns here; going from 3 to 5 loads type 5 once.
        if (vehicleType.id == sliderVehicleTypeId) return
        sliderVehicleTypeId = vehicleType.id
        form.weightSlider.applyVehicleType(vehicleType)
    }

    /**
     * The position comes from form.weightSlider, not from the data passed in.
     */
    override fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?) =
        ComposeOrderWeightViewModel.create(settings, data, form.weightSlider.position, strings)

    override fun renderViewModel(viewModel: ComposeOrderWeightViewModel) {
        viewState.displayViewModel(viewModel)
    }

    fun setSliderPosition(position: Int) {
        form.weightSlider.setPosition(position)
    }

    fun showWeightDialog() {
        val data = form.data
        val vehicleType = data.getVehicleTypeForFormType() ?: return
        // Rows are the vehicle type's price entries for the current form type, in the order
        // getPriceEntries gives. selectWeight reads the same list, so row i here is entry i there.
        // The row whose weight equals the form's total is marked selected; when no weight matches,
        // no row is.
        val items = form.settings.getPriceEntries(vehicleType, data.formType).map {
            BottomPanelSelectionDialog.Item(
                title = strings.format(StringIds.WEIGHT_FORMAT, mapOf("weight" to it.displayWeight.toString())),
                icon = null,
                tag = "weight_${it.weight}",
                isSelected = it.weight == data.totalWeight,
            )
        }
        viewState.displayWeightSelection(strings.getString(StringIds.WEIGHT_DIALOG_TITLE), items)
    }

    /** [index] is the row of the list [showWeightDialog] showed: the same price entries. */
    fun selectWeight(index: Int) {
        val data = form.data
        val vehicleType = data.getVehicleTypeForFormType() ?: return
        // An index past the end of the entries, or a missing vehicle type, leaves the form and the
        // slider unchanged.
        val entry = form.settings.getPriceEntries(vehicleType, data.formType).getOrNull(index) ?: return
        // Both the form's total and the slider are set, so a list pick and the slider show the
        // same weight.
        form.setTotalWeight(entry.weight)
        form.weightSlider.applyWeight(entry.weight)
    }
}

class `ComposeOrderWeightPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call gives the weight presenter a new view state of its own.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderWeightViewState()
}
