package adapters

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card.addBankCardItemDelegate
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.bankCardItemDelegate
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.legalEntityItemDelegate
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.otherItemDelegate

/**
 * The payment methods list: bank cards, the legal entity's balance, other methods and the add-card
 * row.
 */
class PaymentMethodsAdapter(
    onBankCardRemove: (Int) -> Unit,
    onTopUp: () -> Unit,
    onAddBankCard: () -> Unit,
) : ListDelegationAdapter<List<Any>>(
    bankCardItemDelegate(onBankCardRemove),
    legalEntityItemDelegate(onTopUp),
    otherItemDelegate(),
    addBankCardItemDelegate(onAddBankCard),
)
