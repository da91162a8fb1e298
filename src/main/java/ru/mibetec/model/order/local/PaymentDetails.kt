/*
 * Models one priced line of an order's breakdown. The line is tagged with a Slug chosen by the
 * server's name for it.
 */
package ru.mibetec.model.order.local

import ru.mibetec.base.model.money.Money

/** One line of an order's price breakdown, such as the delivery fee or the insurance fee. */
data class PaymentDetails(val slug: Slug, val title: String?, val money: Money) {

    enum class Slug(val apiName: String) {
        DELIVERY_FEE("delivery_fee"),
        INSURANCE_FEE("insurance_fee"),
        OPTIONS_FEE("options_fee"),
        DISCOUNT("discount"),
        OTHER("other");

        companion object {
            /**
             * Matching is exact and case-sensitive: "discount" gives DISCOUNT, while "Discount",
             * null or any unlisted name gives OTHER.
             */
            @JvmStatic
            fun fromApiName(name: String?): Slug = entries.firstOrNull { it.apiName == name } ?: OTHER
        }
    }
}
