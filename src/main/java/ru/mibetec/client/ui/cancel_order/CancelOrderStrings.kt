/*
 * Resource ids of the panel's texts, which the presenter turns into strings through
 * StringProvider; refundNote is filled with an amount value.
 */
package ru.mibetec.client.ui.cancel_order

import com.zenberel.delivery.client.R

/**
 * Texts of the cancel order panel.
 */
object CancelOrderStrings {
    val title = R.string.cancel_order_title
    val refundNote = R.string.cancel_order_refund_note
    val confirm = R.string.cancel_order_confirm
    val close = R.string.cancel_order_close
}
