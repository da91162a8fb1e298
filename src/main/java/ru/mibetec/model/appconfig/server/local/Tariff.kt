/*
 * These data classes are filled by Gson from the tariff parts of the server config. Every
 * constructor parameter has a default, so Kotlin provides a no-arg constructor and absent keys
 * keep those defaults: empty lists, zero numbers, false flags. The derived flags isCalculable and
 * isAvailable are worked out on every read and become true once any entry is enabled, so an empty
 * list gives false. For example, price entries with is_enabled false and then true make
 * isCalculable true. The hyperlocal tariff reuses PriceEntry. Price entries and MinPrices refer to
 * forms by label strings, so matching a form depends on the exact label text.
 */
package ru.mibetec.model.appconfig.server.local

import com.google.gson.annotations.SerializedName

/**
 * The region's tariff: what each vehicle type offers ([entries]) and its prices per form type
 * ([priceEntries]).
 */
data class Tariff(
    @SerializedName("entries") val entries: List<TariffEntry> = emptyList(),
    @SerializedName("price_entries") val priceEntries: List<PriceEntry> = emptyList(),
) {
    /** An order can be priced when some price entry is on. */
    val isCalculable: Boolean get() = priceEntries.any { it.isEnabled }
}

/**
 * The options one vehicle type can be ordered with.
 */
data class TariffEntry(
    @SerializedName("vehicle_type_id") val vehicleTypeId: Long = 0,
    @SerializedName("is_motobox_available") val isMotoboxAvailable: Boolean = false,
    @SerializedName("is_door_to_door_available") val isDoorToDoorAvailable: Boolean = false,
    @SerializedName("is_loading_available") val isLoadingAvailable: Boolean = false,
)

/**
 * The starting price of a vehicle type on one form type ([formType] is the form's label) for a
 * total weight up to [weight].
 */
data class PriceEntry(
    @SerializedName("vehicle_type_id") val vehicleTypeId: Long = 0,
    @SerializedName("form_type") val formType: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("is_enabled") val isEnabled: Boolean = false,
    @SerializedName("weight") val weight: Int = 0,
) {
    /** The weight as the weight choices show it (kilograms, as the form keeps the weight). */
    val displayWeight: Int get() = weight
}

/**
 * Prices of the same-day form, one per offered option.
 */
data class SameDayTariff(
    @SerializedName("prices") val prices: List<Price> = emptyList(),
) {
    /** The same-day form can be ordered when some of its prices is on. */
    val isAvailable: Boolean get() = prices.any { it.isEnabled }

    /**
     * One same-day price and its switch; only enabled prices count for isAvailable, so prices
     * [{value 300, off}] leave the form unavailable.
     */
    data class Price(
        @SerializedName("value") val value: Int = 0,
        @SerializedName("is_enabled") val isEnabled: Boolean = false,
    )
}

/**
 * The hyperlocal form's tariff: whether the form is on, and its prices per vehicle type.
 */
data class HyperlocalTariff(
    @SerializedName("is_enabled") val isEnabled: Boolean = false,
    @SerializedName("entries") val entries: List<PriceEntry> = emptyList(),
)

/**
 * The lowest price of each form type, by the form's label.
 */
data class MinPrices(
    @SerializedName("values") val values: Map<String, Int> = emptyMap(),
)

/**
 * The external payment system that takes online payments for orders.
 */
data class OrderPaymentProvider(
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String? = null,
)
