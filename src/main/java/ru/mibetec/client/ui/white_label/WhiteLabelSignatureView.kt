/*
 * Names the places the sender name panel opens from: an order, identified by its id, or the
 * profile.
 */
package ru.mibetec.client.ui.white_label

/**
 * The panel where the client sets the sender name recipients see.
 */
interface WhiteLabelSignatureView {

    /** Where the panel is opened from. */
    sealed class ShowContext {
        class Order(val orderId: Long) : ShowContext()
        class Profile : ShowContext()
    }
}
