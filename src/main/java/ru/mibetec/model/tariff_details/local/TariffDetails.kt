/*
 * One delivery product as read from the server: formType and availability decide what is offered,
 * and the templates and items decide what is shown.
 */
package ru.mibetec.model.tariff_details.local

import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * What the server tells about one delivery product (form type): whether it can be ordered now,
 * whether it offers insurance, and the texts that describe it.
 */
data class TariffDetails(
    val formType: OrderFormType,
    val availability: Availability,
    val isInsuranceAvailable: Boolean,
    val titleTemplate: ApiTemplate?,
    val subtitleTemplate: ApiTemplate?,
    val buttonTemplate: ApiTemplate?,
    val icon: TariffDetailsIcon?,
    val items: List<Item>,
) {
    /** ENABLED can be ordered; STUB is shown but replaced by a notice; DISABLED is not offered. */
    enum class Availability { ENABLED, STUB, DISABLED }

    /** One line of the product description: a heading and its text. */
    data class Item(val title: String, val text: String)

    /**
     * Only ENABLED gives true; STUB gives false here, although isTrucksFormEnabled counts a STUB
     * truck tariff as offered.
     */
    val isEnabled: Boolean get() = availability == Availability.ENABLED
}
