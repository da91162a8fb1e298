/*
 * Holds what a switch block shows: its title and whether it is on. create chooses both from the
 * block type, reading titles from the string provider and states from the form data. Only the
 * door-to-door title also reads settings and the currency format, so that it can put the tariff
 * price into the text.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock.Switch.Type
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import currency.CurrencyFormatProvider
import app.resources.StringIds
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

data class ComposeOrderSwitchViewModel(
    val title: String,
    val isChecked: Boolean,
) : ComposeOrderBlockViewModel {

    companion object {

        /**
         * Both when expressions are used as values with no else branch, so every switch type needs
         * an entry in each of them.
         */
        fun create(
            type: ComposeOrderBlock.Switch.Type,
            data: ComposeOrderData,
            settings: ComposeOrderSettings,
            strings: StringProvider,
            currencyFormatProvider: CurrencyFormatProvider,
        ): ComposeOrderSwitchViewModel {
            return ComposeOrderSwitchViewModel(
                title = when (type) {
                    Type.SMS_NOTIFICATION -> strings.getString(StringIds.smsNotificationSwitchTitle)

                    Type.RECIPIENTS_SMS_NOTIFICATIONS -> strings.getString(StringIds.recipientsSmsNotificationsSwitchTitle)

                    Type.DOOR_TO_DOOR -> {
                        val oldTitle = strings.getString(StringIds.doorToDoorSwitchTitle)
                        // The price is the enabled tariff of the selected vehicle on this form. A
                        // missing entry leaves the title unchanged.
                        val tariffPrice = data.selectedVehicleType
                            ?.let { settings.findEnabledPriceEntry(it, data.formType) }?.price?.toBigDecimal()
                        // The title may contain a placeholder for the tariff price
                        if (tariffPrice != null && oldTitle.contains("{tariff_price}")) {
                            // replace swaps every occurrence of the placeholder. For example, with
                            // a price of 150 and the title "Door to door, {tariff_price}", the
                            // result is "Door to door, " followed by whatever the currency format
                            // gives for 150. A null format result replaces the placeholder with
                            // nothing.
                            oldTitle.replace(
                                "{tariff_price}",
                                currencyFormatProvider.getFormat().format(tariffPrice).orEmpty()
                            )
                        } else {
                            // If the title holds the placeholder but no price is found, the
                            // placeholder text stays in the title as written.
                            oldTitle
                        }
                    }

                    Type.MOTOBOX -> strings.getString(StringIds.motoboxSwitchTitle)

                    Type.LOADING -> strings.getString(StringIds.loadingSwitchTitle)

                    Type.THERMOBOX -> strings.getString(StringIds.thermoboxSwitchTitle)

                    Type.IS_OVERSIZED_ITEM -> strings.getString(StringIds.oversizedItemSwitchTitle)

                },
                isChecked = when (type) {

                    Type.SMS_NOTIFICATION -> data.isSmsNotificationEnabled

                    Type.RECIPIENTS_SMS_NOTIFICATIONS -> data.isRecipientsSmsNotificationsEnabled

                    // A null door-to-door flag counts as off.
                    Type.DOOR_TO_DOOR -> data.doorToDoorEnabled ?: false

                    // The motobox state is looked up in a map keyed by data.bankCardId(); no entry
                    // for that key counts as off.
                    Type.MOTOBOX -> data.isMotoboxRequired[data.bankCardId()] ?: false

                    Type.LOADING -> data.isLoadingRequired

                    Type.THERMOBOX -> data.isThermoboxRequired

                    Type.IS_OVERSIZED_ITEM -> data.isOverSizedItem

                },
            )
        }

    }

}
