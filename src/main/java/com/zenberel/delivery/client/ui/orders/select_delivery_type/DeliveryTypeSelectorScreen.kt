/*
 * A navigation screen that creates its dialog by class name through the FragmentFactory it is
 * given, so whichever factory is passed builds the instance.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import ru.mibetec.base.ui.base.Screen

/**
 * The choice of the delivery product (form type) shown over the order form; the choice goes to
 * the fragment that opened it.
 */
class DeliveryTypeSelectorScreen : Screen {
    /**
     * The name must match the dialog's real package and class, or instantiate fails at runtime.
     */
    override fun createFragment(factory: FragmentFactory): DialogFragment =
        factory.instantiate(DeliveryTypeSelectorScreen::class.java.classLoader!!, DIALOG_CLASS) as DialogFragment

    private companion object {
        /** Built with the selector's Compose layout (DeliveryTypeSelectorDialogFragment). */
        const val DIALOG_CLASS = "com.zenberel.delivery.client.ui.orders.select_delivery_type.DeliveryTypeSelectorDialogFragment"
    }
}
