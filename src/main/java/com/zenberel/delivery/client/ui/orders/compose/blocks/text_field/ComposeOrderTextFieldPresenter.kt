/*
 * Maps each text block to the form member it edits, and back to the field. createViewModel reads
 * the member and the calculation's error for the block's only parameter, and renderViewModel sends
 * them to the view. onTextChanged writes typing straight into the form for the phone and the
 * contents. The promo code goes to the form only through onApplyClicked, and its applied message
 * travels in the helper slot of showError.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.text_field

import app.resources.StringIds
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.ignore
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/**
 * The typed blocks of the form: the contents (Matter), a guest's phone (ClientPhone) and the promo
 * code, each showing its form member and the server's error for its parameter.
 */
class ComposeOrderTextFieldPresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock,
    private val strings: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderTextFieldView, ComposeOrderTextFieldViewModel>(form) {

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
    ): ComposeOrderTextFieldViewModel {
        // Throws unless the block has exactly one parameter. With no calculation, or no entry for
        // the parameter, the error is null. Several errors are joined with joinToString's default
        // ", ": labels reading A and B give "A, B".
        val error = calculation?.getError(block.parameters.single())?.errors?.joinToString { strings.getLabelText(it.label) }
        // The promo code text is data.promoCode as it stands, possibly null; the phone and
        // contents fall back to an empty string. Any block other than the phone and the promo code
        // shows the contents (matter). The applied message is set only when a code is in the form,
        // a calculation exists and there is no error. With code X and no error the helper reads
        // the applied message; with an error it is null.
        return when (block) {
            is ComposeOrderBlock.ClientPhone -> ComposeOrderTextFieldViewModel(data.clientPhone.orEmpty(), strings.getString(StringIds.phoneHint), error)
            // The typed code stays in the field until it is applied; an applied code the server takes is marked so.
            is ComposeOrderBlock.PromoCode -> ComposeOrderTextFieldViewModel(
                data.promoCode, strings.getString(R.string.promo_code_hint), error,
                applyText = strings.getString(R.string.promo_code_apply),
                appliedText = strings.getString(StringIds.promoCodeAppliedMessage)
                    .takeIf { data.promoCode != null && calculation != null && error == null },
            )
            else -> ComposeOrderTextFieldViewModel(data.matter.orEmpty(), strings.getString(StringIds.matterLabel), error)
        }
    }

    override fun renderViewModel(viewModel: ComposeOrderTextFieldViewModel) {
        // A null text, meaning no promo code in the form, leaves the field untouched, so a code
        // typed but not applied stays on screen.
        viewModel.text?.let { viewState.showText(it) }
        viewState.showHint(viewModel.hint)
        // The helper slot carries the applied message, which is non-null only when the error is
        // null.
        viewState.showError(viewModel.error, viewModel.appliedText)
        viewModel.applyText?.let { viewState.showApplyButton(it) }
    }

    fun onTextChanged(text: String) {
        when (block) {
            is ComposeOrderBlock.ClientPhone -> form.setClientPhone(text.ifEmpty { null })
            is ComposeOrderBlock.Matter -> form.setMatter(text)
            else -> Unit
        }
    }

    /** An empty field takes the applied code off the order. */
    fun onApplyClicked(text: String) {
        // Surrounding spaces are trimmed first, so "  A1 " is sent as "A1" and a blank field as
        // null. Both callbacks of the request are empty.
        form.applyPromoCode(text.trim().ifEmpty { null }).subscribe({ }, { }).ignore()
    }
}

/**
 * text is nullable for the promo code. applyText and appliedText default to null, which the phone
 * and contents models keep.
 */
data class ComposeOrderTextFieldViewModel(
    val text: String?,
    val hint: String,
    val error: String?,
    val applyText: String? = null,
    val appliedText: String? = null,
) : ComposeOrderBlockViewModel

interface ComposeOrderTextFieldView : MvpView {
    fun showText(text: String)
    fun showHint(hint: String)
    fun showError(error: String?, helper: String?)
    fun showApplyButton(text: String)
}

class ComposeOrderTextFieldViewState : ComposeOrderViewState<ComposeOrderTextFieldView>(), ComposeOrderTextFieldView {
    override fun showText(text: String) = kept("showText") { it.showText(text) }
    override fun showHint(hint: String) = kept("showHint") { it.showHint(hint) }
    override fun showError(error: String?, helper: String?) = kept("showError") { it.showError(error, helper) }
    override fun showApplyButton(text: String) = kept("showApplyButton") { it.showApplyButton(text) }
}

class `ComposeOrderTextFieldPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderTextFieldViewState()
}
