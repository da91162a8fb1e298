/*
 * Connects the insurance block to the shared order form. Typed amounts are written into the form,
 * and form state is turned into a view model that renders the hint, amount, error, warning,
 * description and padding. onAmountChanged stores each edit with form.setInsuranceAmount.
 * onAmountInputComplete then copies the stored amount into form.insuranceAmountInput, so that
 * input value changes only once editing finishes.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import currency.CurrencyFormatProvider
import java.math.BigDecimal
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.base.strings.StringProvider
import templates.ApiTemplateFormatter

class ComposeOrderInsurancePresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.Insurance,
    private val strings: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter
) : MvpComposeOrderBlockPresenter<ComposeOrderInsuranceView, ComposeOrderInsuranceViewModel>(form) {

    /**
     * All display strings come from the current settings, data and possibly null calculation;
     * bottom padding depends only on whether this block is the last item in its group.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderInsuranceViewModel {
        return ComposeOrderInsuranceViewModel(
            settings = settings,
            currencyFormatProvider = currencyFormatProvider,
            data = data,
            calculation = calculation,
            strings = strings,
            bottomPaddingNeeded = block.isLastItemInBlock,
            apiTemplateFormatter = apiTemplateFormatter
        )
    }

    /**
     * Called for every user edit the fragment lets through; the value is stored on the form at
     * once.
     */
    fun onAmountChanged(value: BigDecimal) {
        form.setInsuranceAmount(value)
    }

    fun onAmountInputComplete() {
        val money = form.data.insuranceAmount
        // When the form holds no insurance amount, the input value is left unchanged.
        if (money != null) {
            form.insuranceAmountInput.setValue(money.amount)
        }
    }

    /**
     * Each view-model field drives one view call, and the isBottomPaddingNeeded flag, taken from
     * block.isLastItemInBlock, chooses between showing and hiding the bottom padding.
     */
    override fun renderViewModel(viewModel: ComposeOrderInsuranceViewModel) {
        viewState.showAmountHint(viewModel.insuranceHint)
        viewState.showAmount(viewModel.insuranceAmount)
        viewState.showAmountError(viewModel.insuranceAmountError)
        viewState.showInsuranceWarning(viewModel.zeroInsuranceWarning)
        viewState.showDescription(viewModel.insuranceConditionsText)
        if (viewModel.isBottomPaddingNeeded) {
            viewState.showBottomPadding()
        } else {
            viewState.hideBottomPadding()
        }
    }
}
