/*
 * Implementers supply only onOrderTypeSelected; the other two names forward to it unchanged, so
 * overriding one of them alone bypasses it for that name.
 */
package ru.mibetec.ui.tariff_details.details

import ru.mibetec.base.model.order.OrderFormType

/**
 * Told which delivery product (form type) the client chose. The selector screens report the
 * choice under their own names; each leads to onOrderTypeSelected.
 */
interface TariffDetailsListener {
    fun onOrderTypeSelected(formType: OrderFormType)

    fun selectOrderFormType(formType: OrderFormType) = onOrderTypeSelected(formType)

    fun onTypeSelected(formType: OrderFormType) = onOrderTypeSelected(formType)
}
