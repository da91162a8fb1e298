/*
 * Maps the icon name the server sends to an enum constant.
 */
package ru.mibetec.model.tariff_details.local

/** The picture the server names for a delivery product. */
enum class TariffDetailsIcon(val apiName: String) {
    BIKE("bike"),
    CAR("car"),
    TRUCK("truck"),
    CLOCK("clock");

    companion object {
        /**
         * Exact, case-sensitive match; null or an unknown name gives null.
         */
        @JvmStatic
        fun fromApiName(name: String?): TariffDetailsIcon? = entries.firstOrNull { it.apiName == name }
    }
}
