/*
 * Money operation names from the server config, with a lenient parser that turns them into
 * constants.
 */
package ru.mibetec.model.appconfig.server.local

/**
 * What the courier does with money at an address: nothing, take money from the recipient, buy
 * the goods out for the client, or collect cash on delivery.
 */
enum class MoneyOperation(val apiName: String) {
    NO_OPERATION("no_operation"),
    TAKE_MONEY("take_money"),
    BUYOUT("buyout"),
    COD("cod");

    companion object {
        /**
         * Matches case-insensitively on either the API name or the constant name, so "take_money"
         * and "TAKE_MONEY" both give TAKE_MONEY. Null or unknown text gives null.
         */
        @JvmStatic
        fun fromString(text: String?): MoneyOperation? =
            entries.firstOrNull { it.apiName.equals(text, true) || it.name.equals(text, true) }
    }
}
