/*
 * Keeps the V2 insurance block in step with the shared order form. The createViewModel override
 * builds the display model from settings, data, calculation and the block's default template code.
 * The renderViewModel override pushes that model into the view. selectTemplate only writes the
 * chosen code to the form and does not touch the view itself.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ComposeOrderInsurancePresenterV2(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.InsuranceV2,
    private val strings: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider
) : MvpComposeOrderBlockPresenter<ComposeOrderInsuranceView, ComposeOrderInsuranceViewModelV2>(
    form
) {
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderInsuranceViewModelV2 {
        // The block's defaultTemplateCode is passed along with the form state, and a fresh model
        // is built on each call.
        return ComposeOrderInsuranceViewModelV2(
            settings = settings,
            currencyFormatProvider = currencyFormatProvider,
            data = data,
            strings = strings,
            calculation = calculation,
            defaultTemplate = block.defaultTemplateCode
        )
    }

    fun selectTemplate(templateCode: String) {
        // No view update happens here; the form holds the choice.
        form.setInsuranceTemplateCode(templateCode)
    }

    override fun renderViewModel(viewModel: ComposeOrderInsuranceViewModelV2) {
        // Every render sets all parts of the view, so nothing shown from an earlier model is left
        // in place.
        viewState.showConditionsText(viewModel.conditionsText)

        // Show sum and templates
        viewState.showAmount(viewModel.amount)
        viewState.displayInsuranceTemplates(viewModel.templates)

        // Show error
        viewState.showAmountError(viewModel.amountError)

        // Both branches call the view, so a block that no longer needs padding hides it instead of
        // keeping the previous state.
        if (viewModel.bottomPaddingNeeded) {
            viewState.showBottomPadding()
        } else {
            viewState.hideBottomPadding()
        }
    }
}
