/*
 * Defines the user properties sent to analytics. Each one is a UserProperty subclass that fixes a
 * property name and turns a typed argument into a nullable string value. Some of them narrow
 * delivery through redefinedSystems, either to enabledSystems or to PostHog alone. The first-visit
 * UTM properties also use SET_ONCE behavior, and the rest keep the defaults of UserProperty.
 */
package ru.mibetec.model.analytics.properties

import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.toAnalyticsValue
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

object AnalyticsUserProperties {
    /**
     * Shared target list for properties that should reach Firebase, Adjust and PostHog. Changing
     * it changes every property that passes it as redefinedSystems.
     */
    val enabledSystems = listOf(
        AnalyticsSystemType.FIREBASE,
        AnalyticsSystemType.ADJUST,
        AnalyticsSystemType.POSTHOG
    )

    class InsurancePresetsExpUserProperty(segment: String) : UserProperty(
        name = "insurance_presets_exp",
        value = segment
    )

    class DeliveryPurposeUserProperty(deliveryPurpose: String) : UserProperty(
        name = "delivery_purpose",
        value = deliveryPurpose
    )

    class AppTypeUserProperty(appType: String) : UserProperty(
        name = "app_type",
        value = appType
    )

    /**
     * The boolean becomes a word, so true is sent as enabled and false as disabled.
     */
    class SettingsWhiteLabelUserProperty(whiteLabelEnabled: Boolean) : UserProperty(
        name = "settings_whiteLabel",
        value = if (whiteLabelEnabled) "enabled" else "disabled"
    )

    /**
     * A null country gives a null value. Otherwise the country's name goes through
     * toAnalyticsValue.
     */
    class CountryUserProperty(country: Country?) : UserProperty(
        name = "country",
        value = country?.name?.toAnalyticsValue(),
        redefinedSystems = enabledSystems
    )

    /**
     * Unlike the white-label flag, this sends the Boolean's own text, true or false.
     */
    class NotificationsEnabledUserProperty(enabled: Boolean) : UserProperty(
        name = "notifications_enabled",
        value = enabled.toString(),
        redefinedSystems = enabledSystems
    )

    class DeviceIdPart1UserProperty(deviceIdFirst32Symbols: String) : UserProperty(
        name = "device_id_part_1",
        value = deviceIdFirst32Symbols
    )

    class DeviceIdPart2UserProperty(deviceIdLast32Symbols: String) : UserProperty(
        name = "device_id_part_2",
        value = deviceIdLast32Symbols
    )

    class RegionIdUserProperty(regionId: String) : UserProperty(
        name = "region_id",
        value = regionId,
        redefinedSystems = enabledSystems
    )

    /**
     * Goes only to PostHog with SET_ONCE behavior, whereas UtmCampaignUserProperty sends the same
     * kind of value to all enabledSystems with the default behavior.
     */
    class FirstVisitUtmCampaignUserProperty(campaign: String?) : UserProperty(
        name = "first_visit_utm_campaign",
        value = campaign,
        redefinedSystems = listOf(AnalyticsSystemType.POSTHOG),
        behavior = UserProperty.Behavior.SET_ONCE
    )

    class FirstVisitUtmSourceUserProperty(source: String?) : UserProperty(
        name = "first_visit_utm_source",
        value = source,
        redefinedSystems = listOf(AnalyticsSystemType.POSTHOG),
        behavior = UserProperty.Behavior.SET_ONCE
    )

    class UtmCampaignUserProperty(campaign: String?) : UserProperty(
        name = "utm_campaign",
        value = campaign,
        redefinedSystems = enabledSystems
    )

    class UtmSourceUserProperty(source: String?) : UserProperty(
        name = "utm_source",
        value = source,
        redefinedSystems = enabledSystems
    )

    class StoreUserProperty(store: String) : UserProperty(
        name = "store",
        value = store,
        redefinedSystems = enabledSystems
    )

    /**
     * A null id yields a null value. Otherwise the number is sent as text, for example 42L becomes
     * the string 42.
     */
    class IdUserProperty(id: Long?) : UserProperty(
        name = "id",
        value = id?.toString(),
        redefinedSystems = enabledSystems
    )
}
