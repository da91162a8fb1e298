/*
 * Maps each additional order action to the dialog item shown for it, using localized text looked
 * up through the string provider.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.flow

import app.resources.StringIds
import ru.mibetec.base.utils.ItemCodeDialog
import ru.mibetec.base.strings.StringProvider

class AdditionalActionTexts(private val strings: StringProvider) : AdditionalActionTextSource {
    override fun textFor(item: AdditionalAction): ItemCodeDialog.DialogItem {
        return when (item) {
            AdditionalAction.REPEAT -> ItemCodeDialog.DialogItem(strings.getString(StringIds.repeatOrderAction), null, false)
            // CANCEL differs from REPEAT only in passing true as the third argument.
            AdditionalAction.CANCEL -> ItemCodeDialog.DialogItem(strings.getString(StringIds.cancelOrderAction), null, true)
        }
    }
}
