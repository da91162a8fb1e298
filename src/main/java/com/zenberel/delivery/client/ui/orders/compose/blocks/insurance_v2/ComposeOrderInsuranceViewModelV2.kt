/*
 * Builds the state of the template insurance block from the form's settings and data. The
 * secondary constructor finds the chosen template, formats its amount and states its fee: the
 * absolute amount, or else the percent. A percent goes through its string into a BigDecimal and
 * loses trailing zeros, so 2.0 becomes "2%" and 1.0E-4 becomes "0.0001%". With neither fee the
 * text is empty.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import currency.CurrencyFormatProvider
import java.math.BigDecimal
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.local.InsuranceTemplate
import ru.mibetec.model.compose_order.remote.OrderParameter

/**
 * State of the insurance block with templates: the settings' templates (the one the form chose,
 * else the block's default, selected), the chosen one's insured amount and fee terms, and the
 * server's insurance errors. The form places this block last in its group, so it pads its bottom.
 */
data class ComposeOrderInsuranceViewModelV2(
    val conditionsText: String,
    val amount: CharSequence,
    val templates: List<InsuranceTemplateViewItem>,
    val amountError: String?,
    val bottomPaddingNeeded: Boolean = true,
) : ComposeOrderBlockViewModel {

    /**
     * When no template carries the form's code or the default code, the conditions and amount are
     * empty and no row is selected. The error line is null without a calculation or an insurance
     * error. joinToString separates with ", " and cuts after three, so errors a, b, c, d read "a,
     * b, c, ...". bottomPaddingNeeded is not passed here, so it stays true.
     */
    constructor(
        settings: ComposeOrderSettings,
        currencyFormatProvider: CurrencyFormatProvider,
        data: ComposeOrderData,
        strings: StringProvider,
        calculation: ComposeOrderCalculation?,
        defaultTemplate: String?,
    ) : this(
        conditionsText = chosen(settings, data, defaultTemplate)?.let { fee(it, currencyFormatProvider) } ?: "",
        amount = chosen(settings, data, defaultTemplate)?.let { currencyFormatProvider.formatter.formatMoney(it.amount) } ?: "",
        templates = settings.availableInsuranceTemplates.map {
            // Selection compares with ==, so it follows InsuranceTemplate's equals; chosen is
            // looked up again for every template.
            InsuranceTemplateViewItem(
                templateCode = it.templateCode,
                title = it.title,
                amount = currencyFormatProvider.formatter.formatMoney(it.amount),
                isSelected = it == chosen(settings, data, defaultTemplate),
            )
        },
        // At most three of the server's errors, as the amount field of the first version shows them.
        amountError = calculation?.getError(OrderParameter.INSURANCE)?.errors
            ?.joinToString(limit = 3) { strings.getLabelText(it.label) },
    )

    companion object {
        private fun chosen(settings: ComposeOrderSettings, data: ComposeOrderData, defaultTemplate: String?): InsuranceTemplate? {
            // The form's own code wins, and the default is used only when the form has none. A
            // code that matches no template gives null.
            val code = data.insuranceTemplateCode ?: defaultTemplate
            return settings.availableInsuranceTemplates.firstOrNull { it.templateCode == code }
        }

        /** What the template costs: its absolute fee, else its percent of the amount. */
        private fun fee(template: InsuranceTemplate, currencyFormatProvider: CurrencyFormatProvider): String =
            template.absoluteFeeAmount?.let { currencyFormatProvider.formatter.formatMoney(it) }
                ?: template.relativeFeePercent?.let { "${BigDecimal(it.toString()).stripTrailingZeros().toPlainString()}%" }
                ?: ""
    }
}
