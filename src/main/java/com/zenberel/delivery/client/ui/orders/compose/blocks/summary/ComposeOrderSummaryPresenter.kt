/*
 * Builds the text of a read-only summary row from the kind of block. A completed point shows its
 * address text as given, while the buyout row and every other block show a label and a formatted
 * amount. The text is rebuilt from the data and calculation on each createViewModel and reaches
 * the view as one showText.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.summary

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import currency.CurrencyFormatProvider
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/**
 * The form's read-only rows: a point already completed (an edited order's), the buyout the
 * calculation totals, and the hyperlocal form's insurance, which is not typed.
 */
class ComposeOrderSummaryPresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock,
    private val strings: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderSummaryView, ComposeOrderSummaryViewModel>(form) {

    override fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?) =
        ComposeOrderSummaryViewModel(
            when (block) {
                is ComposeOrderBlock.CompletedAddress -> block.addressText
                is ComposeOrderBlock.BuyoutSummary -> row(StringIds.buyoutAmountLabel, calculation?.moneyInfo?.totalBuyoutAmount)
                else -> row(StringIds.insuranceLabel, data.insurance)
            },
        )

    /**
     * A missing amount counts as Money.ZERO, and a null from the formatter becomes an empty
     * string. For example, a label reading Insurance and an amount formatted as 1,000 give
     * "Insurance: 1,000"; with a null format the row still reads "Insurance: ".
     */
    private fun row(label: Int, amount: Money?) =
        strings.getString(label) + ": " + currencyFormatProvider.getFormat().format((amount ?: Money.ZERO).amount).orEmpty()

    override fun renderViewModel(viewModel: ComposeOrderSummaryViewModel) {
        viewState.showText(viewModel.text)
    }
}

data class ComposeOrderSummaryViewModel(val text: String) : ComposeOrderBlockViewModel

interface ComposeOrderSummaryView : MvpView {
    fun showText(text: String)
}

class ComposeOrderSummaryViewState : ComposeOrderViewState<ComposeOrderSummaryView>(), ComposeOrderSummaryView {
    override fun showText(text: String) = kept("showText") { it.showText(text) }
}

/**
 * Each call gives the summary presenter a new view state of its own.
 */
class `ComposeOrderSummaryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderSummaryViewState()
}
