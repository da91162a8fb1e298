/*
 * Payment kinds with the code the server uses and whether a bank card must be given; a server code
 * or a PaymentMethod converts to one, or to null.
 */
package ru.mibetec.client.model.shared

/**
 * How the client pays for an order. apiName is the value the server sends and takes as
 * payment_method.
 */
enum class PaymentType(val apiName: String, val isBankCardRequired: Boolean) {
    CASH("cash", false),
    BANK_CARD("bank_card", true),
    LEGAL_ENTITY("non_cash", false),
    PAYMENT_SYSTEM("payment_system", false);

    companion object {
        /**
         * Exact, case-sensitive match on apiName, so "non_cash" gives LEGAL_ENTITY, while
         * "NON_CASH", an unknown code or null gives null.
         */
        @JvmStatic
        fun fromPaymentMethod(paymentMethod: String?): PaymentType? =
            entries.firstOrNull { it.apiName == paymentMethod }

        /** The type an order's payment method stands for (same order of kinds). */
        @JvmStatic
        fun fromPaymentMethod(paymentMethod: PaymentMethod?): PaymentType? =
            paymentMethod?.let { entries[it.ordinal] }
    }
}
