package ru.mibetec.client.ui.cancel_order

/**
 * Told by the cancel order panel what became of the cancellation.
 */
interface CancelOrderCallbacks {

    /** The client closed the panel without cancelling. */
    fun onCancelOrderClosed()

    /** The reasons could not be loaded or the cancellation failed. */
    fun onCancelOrderError()

    /**
     * The order was cancelled; moneyReturned is true when money paid for it goes back to the
     * client, whom the host then tells so.
     */
    fun onCancelOrderResult(moneyReturned: Boolean)
}
