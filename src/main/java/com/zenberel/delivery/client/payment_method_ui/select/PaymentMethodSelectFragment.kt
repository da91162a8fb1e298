/*
 * show() packs the payment types, current choice, card id and provider name into the arguments as
 * strings and an int. onCreateView unpacks them into a vertical list of rows, one per type, then
 * an add-card row when BANK_CARD is offered. Each click reports to the parent fragment and
 * dismisses the sheet. Because everything lives in the arguments, the sheet rebuilds the same way
 * after recreation.
 */
package com.zenberel.delivery.client.payment_method_ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources.StringIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider

/**
 * A bottom sheet listing the ways to pay for an order, the current one marked; with bank cards
 * offered it also lets the client bind a new card. The choice goes to the fragment that opened it.
 */
class PaymentMethodSelectFragment : BottomSheetDialogFragment() {

    /**
     * The opener is the parent because show() uses its childFragmentManager; if it does not
     * implement the listener, clicks only dismiss the sheet.
     */
    private val listener: PaymentMethodSelectListener?
        get() = parentFragment as? PaymentMethodSelectListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Types travel as enum names; a name that no longer matches makes valueOf throw
        // IllegalArgumentException. A missing list gives an empty sheet.
        val types = args.getStringArrayList(ARG_TYPES).orEmpty().map { PaymentType.valueOf(it) }
        val selected = args.getString(ARG_SELECTED_TYPE)?.let { PaymentType.valueOf(it) }
        // getInt returns 0 when the key is absent, so containsKey is what tells "no card" apart
        // from id 0.
        val bankCardId = if (args.containsKey(ARG_BANK_CARD_ID)) args.getInt(ARG_BANK_CARD_ID) else null
        val systemName = args.getString(ARG_PROVIDER_NAME)

        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        types.forEach { type ->
            list.addView(row(inflater, title(type, systemName), type == selected, "paymentType_${type.apiName}") {
                // The card id goes out only with BANK_CARD; every other type reports null even
                // when a card was stored.
                listener?.onPaymentMethodChosen(type, bankCardId.takeIf { type == PaymentType.BANK_CARD })
                dismiss()
            })
        }
        // The add-card row comes last, after every type.
        if (PaymentType.BANK_CARD in types) {
            list.addView(row(inflater, getString(StringIds.addCardButton), false, "addCard") {
                listener?.onAddCardRequested()
                dismiss()
            })
        }
        return list
    }

    private fun title(type: PaymentType, systemName: String?): String = when (type) {
        PaymentType.CASH -> getString(StringIds.paymentTypeCash)
        PaymentType.BANK_CARD -> getString(StringIds.paymentTypeCard)
        PaymentType.LEGAL_ENTITY -> getString(StringIds.paymentTypeLegalEntity)
        // The provider's name, else its code, else the generic internet-acquiring text.
        PaymentType.PAYMENT_SYSTEM -> systemName ?: getString(StringIds.paymentTypeInternetAcquiring)
    }

    private fun row(inflater: LayoutInflater, text: String, isSelected: Boolean, tag: String, onClick: () -> Unit): TextView =
        TextView(inflater.context).apply {
            this.text = text
            this.isSelected = isSelected
            this.tag = tag
            // 16 dp in pixels, truncated: density 2.0 gives 32 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick() }
        }

    companion object {
        private const val ARG_TYPES = "payment_types"
        private const val ARG_SELECTED_TYPE = "selected_payment_type"
        private const val ARG_BANK_CARD_ID = "selected_bank_card_id"
        private const val ARG_PROVIDER_NAME = "order_payment_provider_name"

        /** Opens the sheet over [fragment], which must be a [PaymentMethodSelectListener]. */
        fun show(
            fragment: Fragment,
            callbackTag: String,
            paymentTypes: List<PaymentType>,
            selectedPaymentType: PaymentType?,
            selectedBankCardId: Int?,
            orderPaymentProvider: OrderPaymentProvider?,
        ) {
            PaymentMethodSelectFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_TYPES, ArrayList(paymentTypes.map { it.name }))
                    selectedPaymentType?.let { putString(ARG_SELECTED_TYPE, it.name) }
                    selectedBankCardId?.let { putInt(ARG_BANK_CARD_ID, it) }
                    // When the provider has neither a name nor a code, the stored value is null
                    // and the generic title is shown.
                    orderPaymentProvider?.let { putString(ARG_PROVIDER_NAME, it.name ?: it.code) }
                }
            }.show(fragment.childFragmentManager, callbackTag)
        }
    }
}
