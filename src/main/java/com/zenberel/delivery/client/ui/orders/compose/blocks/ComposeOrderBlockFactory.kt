package com.zenberel.delivery.client.ui.orders.compose.blocks

import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderFormSharedReferenceHolder
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/**
 * Base of the block presenter factories: each makes its block's presenter from the block
 * fragment (which carries the block) and the form.
 */
abstract class ComposeOrderBlockFactory {

    /** The form of the order screen on top, which the block [fragment] belongs to; it must be loaded. */
    fun provideForm(fragment: Fragment): ComposeOrderForm =
        ComposeOrderFormSharedReferenceHolder.currentForm()
            ?: throw IllegalStateException("No order form is loaded for ${fragment.javaClass.simpleName}")
}
