/*
 * Presents one switch block. It builds the title and checked state from form settings and data
 * through ComposeOrderSwitchViewModel.create and renders them on the view. It also maps user
 * toggles back onto the form, where the block type picks which form setter a toggle calls.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ComposeOrderSwitchPresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.Switch,
    private val strings: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderSwitchView, ComposeOrderSwitchViewModel>(form) {

    /**
     * The calculation is not read here; the block type picks which string and which data flag go
     * into the view model.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
    ): ComposeOrderSwitchViewModel {
        return ComposeOrderSwitchViewModel.create(
            type = block.type,
            data = data,
            settings = settings,
            strings = strings,
            currencyFormatProvider = currencyFormatProvider,
        )
    }

    override fun renderViewModel(viewModel: ComposeOrderSwitchViewModel) {
        viewState.setTitle(viewModel.title)
        viewState.setChecked(viewModel.isChecked)
    }

    /**
     * Called from the fragment's listener with the switch's new state. Each type writes only its
     * own form flag, so a switch changes only the option that matches its block type.
     */
    fun onSwitchChanged(isChecked: Boolean) {
        when (block.type) {
            ComposeOrderBlock.Switch.Type.SMS_NOTIFICATION -> getForm().setSmsNotificationEnabled(isChecked)
            ComposeOrderBlock.Switch.Type.RECIPIENTS_SMS_NOTIFICATIONS -> getForm().setRecipientsSmsNotificationsEnabled(isChecked)
            // Door-to-door is stored in two places, the form's options and the form's own flag,
            // and both get the same value.
            ComposeOrderBlock.Switch.Type.DOOR_TO_DOOR -> {
                getForm().getOptions().setDoorToDoor(isChecked)
                getForm().setDoorToDoorEnabled(isChecked)
            }
            ComposeOrderBlock.Switch.Type.MOTOBOX -> getForm().setMotoboxRequired(isChecked)
            ComposeOrderBlock.Switch.Type.LOADING -> getForm().setLoadingRequired(isChecked)
            ComposeOrderBlock.Switch.Type.THERMOBOX -> getForm().setThermoboxRequired(isChecked)
            ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM -> getForm().setOversizedItem(isChecked)
            else -> Unit
        }
    }
}
