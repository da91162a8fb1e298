/*
 * Gathers every setting the order-composition screens read into one immutable snapshot, built from
 * remote config, experiments, server and client app config, the auth session, the current region
 * and the loaded vehicle types, tariffs and insurance templates. The secondary constructor turns
 * those sources into the flat field set of the primary constructor; the vehicle-type properties
 * are then computed once from availableVehicleTypes when the object is created. The lookup methods
 * answer pricing and availability questions from tariff, hyperlocalTariff, sameDayTariff and
 * tariffDetails without changing any state, so an instance can be shared freely.
 */
package ru.mibetec.model.compose_order.local

import java.math.BigDecimal

import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.experiments.ExperimentsConfig
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.server.local.HyperlocalTariff
import ru.mibetec.model.appconfig.server.local.MinPrices
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider
import ru.mibetec.model.appconfig.server.local.PriceEntry
import ru.mibetec.model.appconfig.server.local.SameDayTariff
import ru.mibetec.model.appconfig.server.local.ServerConfig
import ru.mibetec.model.appconfig.server.local.Tariff
import ru.mibetec.model.appconfig.server.local.TariffEntry
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.tariff_details.local.TariffDetails
import com.zenberel.delivery.client.model.VehicleTag
import com.zenberel.delivery.client.model.VehicleType

/**
 * defaultVehicleType calls first() when no primary non-truck type exists, so availableVehicleTypes
 * must not be empty or construction throws. fallbackVehicleType and truckSubtypeVehicleType
 * instead search the top-level types followed by all their subtypes. For the truck case, the
 * subtype taken is the last one listed under the first truck-tagged entry.
 */
data class ComposeOrderSettings(
    val isStandardFormEnabled: Boolean,
    val isAsapFormEnabled: Boolean,
    val isCodEnabled: Boolean,
    val isBuyoutEnabled: Boolean,
    val isTakingEnabled: Boolean,
    val isFinalPriceEnabled: Boolean,
    val isZeroInsuranceWarningEnabled: Boolean,
    val maxInsurance: BigDecimal,
    val maxContactlessDeliveryInsurance: BigDecimal,
    val maxPointTakingAmount: BigDecimal?,
    val isBankCardRequiredForClientBuyout: Boolean,
    val isSelectPhoneFromContractEnabled: Boolean,
    val isSurgedPriceIndicatorEnabled: Boolean,
    val isSmsAboutCourierAssignmentOptionAvailable: Boolean,
    val isSmsAboutCourierAssignmentOptionEnabledByDefault: Boolean,
    val isRecipientNotificationOptionAvailable: Boolean,
    val isRecipientNotificationEnabledByDefault: Boolean,
    val isWhiteLabelEnabled: Boolean,
    val whiteLabel: String?,
    val isAsapFormThermalBoxCheckboxEnabled: Boolean,
    val availableVehicleTypes: List<VehicleType>,
    val availablePaymentTypes: Map<OrderFormType, PaymentType>,
    val defaultPaymentTypes: Map<OrderFormType, PaymentType>,
    val tariff: Tariff,
    val sameDayTariff: SameDayTariff,
    val hyperlocalTariff: HyperlocalTariff,
    val minPrices: MinPrices?,
    val tariffDetails: List<TariffDetails>,
    val asapEtaAvailability: EtaAvailability,
    val shouldUseApiBasedGeocoder: Boolean,
    val isContactlessDeliveryEnabled: Boolean,
    val orderPaymentProvider: OrderPaymentProvider?,
    val paymentSystemExcludedFormTypes: List<OrderFormType>,
    val availableInsuranceTemplates: List<InsuranceTemplate>,
    val shouldUseInsuranceTemplates: Boolean,
    val isOrderPointApartmentNumberRequired: Boolean,
    val defaultMotoboxFlagValue: Boolean?,
    val shouldUseNewWeightSelector: Boolean,
    val isOverSizedItemInSamedayEnabled: Boolean,
    val isOverSizedItemInAsapEnabled: Boolean,
    val isOverSizedItemInStandardEnabled: Boolean,
    val isOverSizedItemInHyperlocalEnabled: Boolean,
    val isPaymentSystemDefaultPayment: Boolean,
    val lastPaymentAddressTrucksEnabled: Boolean,
    val autoRickshawInAsapFormEnabled: Boolean,
    val shouldHideTrucks: Boolean,
    val hasTrucksForm: Boolean,
    val fakeDiscountPercentage: Double?,
) {

    // DISABLED hides the ASAP ETA. PICKUP and ENABLED come from the remote values "pickup" and
    // "all" in the secondary constructor.
    enum class EtaAvailability { DISABLED, PICKUP, ENABLED }

    /**
     * Returns the primary [VehicleType] from [availableVehicleTypes].
     */
    val defaultVehicleType: VehicleType = availableVehicleTypes
        .firstOrNull { it.isPrimary && !it.tags.contains(VehicleTag.TRUCK) }
        ?: availableVehicleTypes.first()

    /**
     * Returns the [VehicleType] flagged as fallback from [availableVehicleTypes] or its subtypes
     * (see [VehicleType.isFallbackCandidate]).
     *
     * Returns an empty [VehicleType] if no fallback candidate is found.
     */
    val fallbackVehicleType = (availableVehicleTypes + availableVehicleTypes.flatMap { it.subtypes ?: emptyList() })
        .firstOrNull { it.isFallbackCandidate }
        ?: VehicleType.empty()

    /**
     * Returns a subtype of the first [VehicleType] tagged as a truck.
     *
     * If no truck type or subtype exists, returns an empty [VehicleType].
     */
    val truckSubtypeVehicleType =(availableVehicleTypes + availableVehicleTypes.flatMap { it.subtypes ?: emptyList() })
        .firstOrNull { it.tags.contains(VehicleTag.TRUCK) }
        ?.subtypes
        ?.reversed()
        ?.firstOrNull()
        ?: VehicleType.empty()

    // Region flags are true unless the current region id appears in the matching disable list,
    // whose ids are widened with toLong before comparing. fakeDiscountPercentage is null while the
    // remote flag is off. With the flag on, a client value below 100 passes through (30.0 stays
    // 30.0), while 100 or more becomes 0.0. autoRickshawInAsapFormEnabled inspects only the first
    // truck-tagged type, and needs one of its subtypes to carry the AUTORICKSHAW tag.
    constructor(
        firebaseConfig: FirebaseConfigProviderContract,
        experimentsConfig: ExperimentsConfig,
        serverConfig: ServerConfig,
        clientConfig: AppClientConfig,
        vehicleTypes: List<VehicleType>,
        paymentTypes: Map<OrderFormType, PaymentType>,
        authSession: AuthSession?,
        tariffDetails: List<TariffDetails>,
        currentRegion: Region,
        insuranceTemplates: List<InsuranceTemplate>,
        hasTrucksForm: Boolean,
    ) : this(
        isStandardFormEnabled = clientConfig.standartDisableInRegions.none { it.toLong() == currentRegion.id },
        isAsapFormEnabled = clientConfig.asapDisableInRegions.none { it.toLong() == currentRegion.id },
        isCodEnabled = clientConfig.isCodEnabled,
        isBuyoutEnabled = serverConfig.isBuyoutEnabled,
        isTakingEnabled = MoneyOperation.TAKE_MONEY in serverConfig.moneyOperations,
        isFinalPriceEnabled = clientConfig.isFinalPriceEnabled,
        isZeroInsuranceWarningEnabled = firebaseConfig.shouldWarnOnZeroInsurance,
        maxInsurance = serverConfig.maxInsurance,
        maxContactlessDeliveryInsurance = serverConfig.maxContactlessDeliveryInsurance,
        maxPointTakingAmount = serverConfig.maxPointTakingAmount?.let { BigDecimal(it) },
        isBankCardRequiredForClientBuyout = serverConfig.isBankCardRequiredForClientBuyout,
        isSelectPhoneFromContractEnabled = clientConfig.isSelectPhoneFromContractEnabled,
        isSurgedPriceIndicatorEnabled = firebaseConfig.isSurgedPriceIndicatorEnabled,
        isSmsAboutCourierAssignmentOptionAvailable = serverConfig.isSmsAboutCourierAssignmentOptionAvailable,
        isSmsAboutCourierAssignmentOptionEnabledByDefault = serverConfig.isSmsAboutCourierAssignmentOptionEnabledByDefault,
        isRecipientNotificationOptionAvailable = serverConfig.isRecipientNotificationOptionAvailable,
        isRecipientNotificationEnabledByDefault = if (!serverConfig.isRecipientNotificationForced) {
            // When not forced, the option starts on only if the session exists and has a non-blank
            // white label. A null session or blank label gives false.
            !authSession?.whiteLabel.isNullOrBlank()
        } else {
            // A forced server setting turns the option on regardless of session or white label.
            true
        },
        isWhiteLabelEnabled = clientConfig.shouldShowSenderNameForRecipients && authSession != null && !authSession.isWhiteLabelDisabled,
        whiteLabel = authSession?.whiteLabel,
        isAsapFormThermalBoxCheckboxEnabled = serverConfig.isAsapFormThermalBoxCheckboxEnabled,
        availableVehicleTypes = vehicleTypes,
        availablePaymentTypes = paymentTypes,
        defaultPaymentTypes = OrderFormType
            .entries
            .associateWith {
                // Every OrderFormType gets an entry. Only TRUCKS can differ from the server
                // default, and only while the client flag is on. The same flag also feeds
                // isPaymentSystemDefaultPayment.
                if (it == OrderFormType.TRUCKS && clientConfig.isDefaultPaymentUpiForTrucksEnabled) {
                    PaymentType.PAYMENT_SYSTEM
                } else {
                    // Non-truck forms, and TRUCKS when the client flag is off, share the server's
                    // single default payment type.
                    serverConfig.defaultPaymentType
                }
            },
        tariff = serverConfig.tariff,
        sameDayTariff = serverConfig.sameDayTariff,
        hyperlocalTariff = serverConfig.hyperlocalTariff,
        minPrices = serverConfig.minPrices,
        tariffDetails = tariffDetails,
        asapEtaAvailability = if (!clientConfig.isEtaEnabled) {
            // The client switch wins: with ETA off locally, the remote value is ignored. Any
            // remote string other than "pickup" or "all", including an unknown one, also gives
            // DISABLED.
            EtaAvailability.DISABLED
        } else when (firebaseConfig.asapEtaAvailability) {
            "pickup" -> EtaAvailability.PICKUP
            "all" -> EtaAvailability.ENABLED
            else -> EtaAvailability.DISABLED
        },
        shouldUseApiBasedGeocoder = firebaseConfig.shouldUseApiBasedGeocoder,
        isContactlessDeliveryEnabled = clientConfig.isContactlessDeliveryEnabled,
        orderPaymentProvider = serverConfig.orderPaymentProvider,
        paymentSystemExcludedFormTypes = clientConfig.paymentSystemExcludedFormTypes,
        availableInsuranceTemplates = insuranceTemplates,
        shouldUseInsuranceTemplates = (
            clientConfig.isInsuranceByTemplate &&
            experimentsConfig.isInsuranceTemplatesEnabled &&
            insuranceTemplates.isNotEmpty()
            ),
        isOrderPointApartmentNumberRequired = serverConfig.isOrderPointApartmentNumberRequired,
        defaultMotoboxFlagValue = authSession?.defaultMotoboxFlag,
        shouldUseNewWeightSelector = firebaseConfig.shouldUseNewWeightSelector,
        isOverSizedItemInSamedayEnabled = clientConfig.isOversizedItemCheckEnabledSameday,
        isOverSizedItemInAsapEnabled = clientConfig.isOversizedItemCheckEnabledAsap,
        isOverSizedItemInStandardEnabled = clientConfig.isOversizedItemCheckEnabledStandard,
        isOverSizedItemInHyperlocalEnabled = clientConfig.isOversizedItemCheckEnabledHyperlocal,
        isPaymentSystemDefaultPayment = clientConfig.isDefaultPaymentUpiForTrucksEnabled,
        lastPaymentAddressTrucksEnabled = clientConfig.isLastAddressForPaymentForTrucksEnabled,
        autoRickshawInAsapFormEnabled = clientConfig.isAutoRickshawInAsapFormEnabled
                && hasTrucksForm
                && vehicleTypes.firstOrNull { it.tags.contains(VehicleTag.TRUCK) }?.subtypes?.any { it.tags.contains(VehicleTag.AUTORICKSHAW) } ?: false,
        shouldHideTrucks = clientConfig.shouldHideTrucks,
        hasTrucksForm = hasTrucksForm,
        fakeDiscountPercentage = if (firebaseConfig.isActualPriceAsDiscountedPriceEnabled) clientConfig.fakeDiscountPercentage.takeIf { it < 100 } ?: 0.0 else null,
    )

    /**
     * Finds a [VehicleType] whose `id` matches the `matchingId` of [vehicleType].
     */
    fun findMatchingVehicleType(vehicleType: VehicleType): VehicleType? {
        // Only top-level types are searched, not subtypes. The first one whose id equals the given
        // type's matchingId is returned.
        return availableVehicleTypes.find { it.id == vehicleType.matchingId }
    }

    /**
     * Finds a [VehicleType] by [id] among the available types and their subtypes.
     *
     * Returns `null` if no matching vehicle type is found.
     */
    fun findVehicleTypeById(id: Long): VehicleType? {
        // Each top-level type is checked before its own subtypes, then the search moves to the
        // next top-level type. This means a top-level id shadows a later subtype with the same id.
        // Only one level of nesting is searched.
        availableVehicleTypes.forEach {
            if (it.id == id) return it
            if (!it.subtypes.isNullOrEmpty()) {
                it.subtypes!!.forEach { subType ->
                    if (subType.id == id) return subType
                }
            }
        }
        // Reached when no top-level type or direct subtype has the id, including when
        // availableVehicleTypes is empty.
        return null
    }

    /**
     * Checks if there is a tariff for the given vehicle type.
     *
     * **IMPORTANT**: This only verifies if a tariff entry exists in the [tariff], not whether it is enabled.
     *
     * **NOTE**: The entry in [tariff] is identified by [VehicleType.id] only.
     */
    fun hasTariffForVehicleType(vehicleType: VehicleType): Boolean {
        // Unlike getPriceEntries, matchingId is not considered here. A type whose entry is stored
        // under its matchingId therefore reports no tariff.
        return findTariffEntry(vehicleType) != null
    }

    /**
     * Checks if there is an enabled tariff for the vehicle type of the given [order].
     *
     * For the ASAP form, autorickshaws are always considered as having no tariff/price.
     * Thus, returns `false`.
     *
     * **IMPORTANT**: This checks if the tariff for the corresponding form type is enabled.
     */
    fun isTariffEnabledForOrder(order: ComposeOrderData): Boolean {
        // This early exit runs before tariffDetails is consulted, so an ASAP order with an
        // autorickshaw is rejected even if the ASAP tariff is enabled.
        if (order.formType == OrderFormType.ASAP &&
            order.getVehicleTypeForFormType().tags.contains(VehicleTag.AUTORICKSHAW)
        ) return false

        // The first details entry for the order's form type decides. A form type with no entry
        // counts as disabled.
        return tariffDetails
            .find { it.formType == order.formType }
            ?.isEnabled ?: false
    }

    // Thin delegations to VehicleType, keeping these checks reachable through the settings object.
    fun isVehicleTypeEnabledForOrder(vehicleType: VehicleType): Boolean {
        return vehicleType.isEnabledForOrder
    }

    fun isVehicleTypeSelectable(vehicleType: VehicleType): Boolean {
        return vehicleType.isSelectable
    }

    // The two branches match differently. Hyperlocal entries are matched by id only and copied
    // into PriceEntry form; every other form type matches by id or matchingId.
    fun getPriceEntries(vehicleType: VehicleType, formType: OrderFormType): List<PriceEntry> {
        return when (formType) {
            // formType on each copied entry comes from the hyperlocal entry, not from the formType
            // argument.
            OrderFormType.HYPERLOCAL -> hyperlocalTariff.entries
                .filter { it.vehicleTypeId == vehicleType.id }
                .map { PriceEntry(it.vehicleTypeId, it.formType, it.price, it.isEnabled) }
            else -> tariff.priceEntries
                .filter { it.vehicleTypeId == vehicleType.id || it.vehicleTypeId == vehicleType.matchingId }
        }
    }

    // && binds tighter than ||, so this is true for HYPERLOCAL while the hyperlocal tariff is
    // enabled, and for ASAP while the thermal box checkbox is enabled. Every other form type
    // returns false.
    fun isFormEnabledFor(formType: OrderFormType): Boolean {
        return formType == OrderFormType.HYPERLOCAL && hyperlocalTariff.isEnabled
            || formType == OrderFormType.ASAP && isAsapFormThermalBoxCheckboxEnabled
    }

    // Returns the value of the first enabled price in list order, or null when none is enabled or
    // the list is empty.
    fun getSameDayMinPrice(): Int? {
        return sameDayTariff.prices
            .find { it.isEnabled }
            ?.value
    }

    // Null means there is no enabled entry for this vehicle and form type. It does not mean a
    // price of zero.
    fun getPriceValue(vehicleType: VehicleType, formType: OrderFormType): Int? {
        return findEnabledPriceEntry(vehicleType, formType)?.price
    }

    // Keeps tariff order, so for non-hyperlocal forms an enabled entry keyed by matchingId wins if
    // it precedes one keyed by the type's own id.
    fun findEnabledPriceEntry(vehicleType: VehicleType, formType: OrderFormType): PriceEntry? {
        return getPriceEntries(vehicleType, formType)
            .find { it.isEnabled }
    }

    // Returns the first entry by id only. Subtypes and matchingId are not consulted, and duplicate
    // ids resolve to the earliest entry.
    fun findTariffEntry(vehicleType: VehicleType): TariffEntry? {
        return tariff.entries
            .firstOrNull { it.vehicleTypeId == vehicleType.id }
    }
}
