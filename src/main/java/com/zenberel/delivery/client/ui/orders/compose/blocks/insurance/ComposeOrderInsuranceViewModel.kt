/*
 * Turns the order's settings, entered data and latest server calculation into the display strings
 * for the insurance block. The secondary constructor runs each companion builder once and keeps
 * only the resulting text and flags. Because those are the primary-constructor properties, two
 * models are equal exactly when the screen would show the same thing. An empty string stands for a
 * missing amount or missing conditions text. A null means no error or no warning should be shown.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock2
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.OrderParameter
import templates.ApiTemplateFormatter

data class ComposeOrderInsuranceViewModel(
    val insuranceAmount: String,
    val insuranceAmountError: String?,
    val insuranceHint: String,
    val insuranceConditionsText: String,
    val zeroInsuranceWarning: String?,
    val isBottomPaddingNeeded: Boolean,
) : ComposeOrderBlock2 {

    /**
     * Each field is computed on its own, so no builder depends on another's result;
     * bottomPaddingNeeded passes through unchanged.
     */
    constructor(
        settings: ComposeOrderSettings,
        currencyFormatProvider: CurrencyFormatProvider,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
        strings: StringProvider,
        bottomPaddingNeeded: Boolean,
        apiTemplateFormatter: ApiTemplateFormatter,
    ) : this(
        insuranceAmount = buildInsuranceAmount(currencyFormatProvider, data),
        insuranceAmountError = buildInsuranceAmountError(
            settings,
            currencyFormatProvider,
            data,
            calculation,
            strings
        ),
        insuranceHint = strings.getString(StringIds.insuranceHint),
        insuranceConditionsText = buildConditionsText(calculation, apiTemplateFormatter),
        zeroInsuranceWarning = buildZeroInsuranceWarning(settings, data, strings),
        isBottomPaddingNeeded = bottomPaddingNeeded,
    )

    companion object {
        private fun buildInsuranceAmount(
            currencyFormatProvider: CurrencyFormatProvider,
            data: ComposeOrderData
        ): String {
            // Copying the property into a local lets the null check smart-cast it.
            val insurance = data.insurance
            return if (insurance != null) {
                // A null from format also yields an empty field rather than a null one.
                currencyFormatProvider.formatter.format(insurance) ?: ""
            } else {
                ""
            }
        }

        private fun buildInsuranceAmountError(
            settings: ComposeOrderSettings,
            currencyFormatProvider: CurrencyFormatProvider,
            data: ComposeOrderData,
            calculation: ComposeOrderCalculation?,
            strings: StringProvider,
        ): String? {
            // Errors appear only after the user has edited the amount and a calculation exists, so
            // a freshly opened form shows no error even when the server reports one.
            if (data.isInsuranceChangedByUser && calculation != null) {
                val error = calculation.getError(OrderParameter.INSURANCE)
                val errors = error?.errors
                if (errors != null) {
                    // With limit = 3 at most three messages are joined, using ", " as separator
                    // and ending in "..." when more exist; for example, four errors give "A, B, C,
                    // ...".
                    return errors.joinToString(limit = 3) { parameterError ->
                        when (parameterError) {
                            ParameterError.INSURANCE_REQUIRED,
                            ParameterError.INSURANCE_MAX_VALUE_EXCEEDED -> strings.getLabelText(
                                parameterError.label
                            )
                            ParameterError.MAX_VALUE -> {
                                // If any address uses contactless delivery, the cap quoted in the
                                // message is maxContactlessDeliveryInsurance instead of
                                // maxInsurance.
                                val contactlessDeliveryUsed = data.addresses.any { it.isContactlessDelivery }
                                // The chosen cap is formatted as currency and put into the
                                // max_value placeholder of the localized message.
                                strings.getFormattedString(
                                    StringIds.insuranceMaxValueError,
                                    mapOf(
                                        "max_value" to currencyFormatProvider.formatter.format(
                                            if (contactlessDeliveryUsed) {
                                                settings.maxContactlessDeliveryInsurance
                                            } else {
                                                settings.maxInsurance
                                            }
                                        )
                                    )
                                )
                            }
                            else -> strings.getLabelText(parameterError.label)
                        }
                    }
                }
            }
            // Reached when the user has not edited the amount, when there is no calculation, or
            // when the calculation has no error list for INSURANCE.
            return null
        }

        private fun buildConditionsText(
            calculation: ComposeOrderCalculation?,
            apiTemplateFormatter: ApiTemplateFormatter
        ): String {
            // Both calculation and its order may be null; any missing link gives an empty
            // conditions text.
            val orderToken = calculation?.order?.template
            return if (orderToken != null) {
                // toString turns the formatter's result into the plain String this field holds.
                apiTemplateFormatter.format(orderToken).toString()
            } else {
                ""
            }
        }

        private fun buildZeroInsuranceWarning(
            settings: ComposeOrderSettings,
            data: ComposeOrderData,
            strings: StringProvider,
        ): String? {
            // The warning needs both feature flags on; with either one off this returns null
            // whatever the amount is.
            val showWarning = settings.isOverSizedItemInSamedayEnabled && settings.isZeroInsuranceWarningEnabled
            if (showWarning) {
                val insuranceAmount = data.insurance
                // A null amount counts as not entered and shows no warning; only an explicit zero
                // does.
                if (insuranceAmount != null && insuranceAmount.isZero) {
                    // This text is fetched by string key rather than through a StringIds constant.
                    return strings.getStringByKey("zero_insurance_warning")
                }
            }
            return null
        }
    }
}
