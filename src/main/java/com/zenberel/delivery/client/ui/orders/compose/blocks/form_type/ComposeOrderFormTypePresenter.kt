/*
 * Turns the form's settings and data into a list of form types with their titles, marks the form's
 * current type and sends both to the view. createViewModel gathers the types and title maps each
 * one to its string. renderViewModel hands the result to showFormTypes through the view state, and
 * the provider gives Moxy a new view state whenever it asks.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.tariff_details.local.TariffDetails

/** The first block of every form: the form types the products offer, the form's own marked. */
class ComposeOrderFormTypePresenter(
    form: ComposeOrderForm,
    private val strings: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderFormTypeView, ComposeOrderFormTypeViewModel>(form) {

    /**
     * Takes the types of tariffs that are not DISABLED, plus the form's own type, so the current
     * type always shows even when its tariff is disabled. distinct drops repeats, and sorted
     * orders the rest by the enum's declaration order. Example: tariffs STANDARD, STANDARD and
     * ASAP (disabled), with the form on ASAP, give STANDARD, STANDARD, ASAP; distinct cuts that to
     * one STANDARD and one ASAP.
     */
    override fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?) =
        ComposeOrderFormTypeViewModel(
            (settings.tariffDetails.filter { it.availability != TariffDetails.Availability.DISABLED }.map { it.formType } + data.formType)
                .distinct().sorted().map { it to title(it) },
            data.formType,
        )

    /**
     * The when has no else branch, so a new OrderFormType constant will not compile until it gets
     * a title here.
     */
    private fun title(formType: OrderFormType): String = when (formType) {
        OrderFormType.ASAP -> strings.getString(StringIds.form_type_asap)
        OrderFormType.STANDARD -> strings.getString(StringIds.form_type_standard)
        OrderFormType.SAME_DAY -> strings.getString(StringIds.Select_delivery_type_same_day_title0)
        OrderFormType.HYPERLOCAL -> strings.getString(StringIds.form_type_hyperlocal)
        OrderFormType.TRUCKS -> strings.getString(StringIds.Select_delivery_type_trucks_title4)
    }

    override fun renderViewModel(viewModel: ComposeOrderFormTypeViewModel) {
        viewState.showFormTypes(viewModel.formTypes, viewModel.selected)
    }
}

data class ComposeOrderFormTypeViewModel(
    val formTypes: List<Pair<OrderFormType, String>>,
    val selected: OrderFormType,
) : ComposeOrderBlockViewModel

interface ComposeOrderFormTypeView : MvpView {
    fun showFormTypes(formTypes: List<Pair<OrderFormType, String>>, selected: OrderFormType)
}

class ComposeOrderFormTypeViewState : ComposeOrderViewState<ComposeOrderFormTypeView>(), ComposeOrderFormTypeView {
    override fun showFormTypes(formTypes: List<Pair<OrderFormType, String>>, selected: OrderFormType) =
        kept("showFormTypes") { it.showFormTypes(formTypes, selected) }
}

class `ComposeOrderFormTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderFormTypeViewState()
}
