/*
 * Holds the enums whose values order form events report; FormType can also convert the app's order
 * form type by name.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.order.OrderFormType

/**
 * Values that order form events carry as parameters; they are sent by their lower-case names.
 */
object OrderFormEvents {

    /** Which form the client is in: a new order, an edit or a repeat of an order. */
    enum class FormContext {
        NEW,
        EDIT,
        CLONE,
    }

    enum class PaymentType {
        CASH,
        BANK_CARD,
        LEGAL_ENTITY,
        PAYMENT_SYSTEM,
    }

    /** The order's delivery form. */
    enum class FormType {
        ASAP,
        STANDARD,
        SAME_DAY,
        HYPERLOCAL,
        TRUCKS;

        /**
         * from compares constant names, so an OrderFormType with no FormType of the same name maps
         * to null, as a null type does.
         */
        companion object {
            /** The form type of an order's form; null for none. */
            @JvmStatic
            fun from(type: OrderFormType?): FormType? = type?.let { formType -> entries.find { it.name == formType.name } }
        }
    }
}
