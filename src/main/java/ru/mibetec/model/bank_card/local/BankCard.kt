/*
 * Cards built from the server's list, with the enum fields mapped from API names. number and
 * cardType are aliases of mask and type.
 */
package ru.mibetec.model.bank_card.local

import org.joda.time.DateTime

/**
 * A bank card the client saved for paying orders: its id at the server, the masked number, who
 * processes it and, when the server tells it, when the card expires.
 */
data class BankCard(
    val id: Int,
    val mask: String,
    val type: BankCardType,
    val provider: Provider,
    val expiryDate: DateTime? = null,
) {
    /** The masked number, as the payment screens name it. */
    val number: String get() = mask

    val cardType: BankCardType get() = type

    enum class Provider(val apiName: String) {
        DEFAULT("default"),
        OPENPAY("openpay"),
        RAZORPAY_UPI_AUTOPAY("razorpay_upi_autopay");

        companion object {
            /**
             * An exact, case-sensitive match on apiName; null or an unknown name gives DEFAULT, so
             * a new provider never fails parsing.
             */
            @JvmStatic
            fun fromApiName(name: String?): Provider = entries.firstOrNull { it.apiName == name } ?: DEFAULT
        }
    }
}

/** The card's payment network, by the name the server gives it. */
enum class BankCardType(val apiName: String) {
    VISA("visa"),
    VISA_ELECTRON("visa_electron"),
    MASTERCARD("mastercard"),
    MAESTRO("maestro"),
    OTHER("other");

    companion object {
        /**
         * The same rule as Provider: an exact match, and anything else, including null or "VISA",
         * gives OTHER.
         */
        @JvmStatic
        fun fromApiName(name: String?): BankCardType = entries.firstOrNull { it.apiName == name } ?: OTHER
    }
}
