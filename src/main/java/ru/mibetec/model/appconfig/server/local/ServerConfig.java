/*
 * Gson fills the private fields straight from the server's config JSON through the implicit no-arg
 * constructor, so the field initializers give defaults for absent keys. Those defaults are an
 * empty money operation list, zero insurance caps and empty tariff objects; min prices, the
 * payment provider and the NPS settings stay null. Most getters return fields unchanged. A few
 * convert: operation names become MoneyOperation values, the default payment method becomes a
 * PaymentType, and the NPS settings keep their own enabled check.
 */
package ru.mibetec.model.appconfig.server.local;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.mibetec.client.model.shared.PaymentType;

/**
 * The order rules the server sets for the client's country, read from its JSON as is.
 */
public class ServerConfig {

    @SerializedName("is_buyout_enabled") private boolean buyoutEnabled;
    /**
     * Kept as raw strings so an operation name the app does not know cannot fail parsing;
     * getMoneyOperations maps them.
     */
    @SerializedName("money_operations") private List<String> moneyOperations = new ArrayList<>();
    /**
     * BigDecimal keeps the server's decimal amount exactly; zero stands when the key is missing.
     */
    @SerializedName("max_insurance") private BigDecimal maxInsurance = BigDecimal.ZERO;
    @SerializedName("max_contactless_delivery_insurance") private BigDecimal maxContactlessDeliveryInsurance = BigDecimal.ZERO;
    /**
     * Left as text and returned unparsed; a caller that needs a number converts it.
     */
    @SerializedName("max_point_taking_amount") private String maxPointTakingAmount;
    @SerializedName("is_bank_card_required_for_client_buyout") private boolean bankCardRequiredForClientBuyout;
    @SerializedName("is_sms_about_courier_assignment_option_available") private boolean smsAboutCourierAssignmentOptionAvailable;
    @SerializedName("is_sms_about_courier_assignment_option_enabled_by_default") private boolean smsAboutCourierAssignmentOptionEnabledByDefault;
    @SerializedName("is_recipient_notification_option_available") private boolean recipientNotificationOptionAvailable;
    @SerializedName("is_recipient_notification_forced") private boolean recipientNotificationForced;
    @SerializedName("is_asap_form_thermal_box_checkbox_enabled") private boolean asapFormThermalBoxCheckboxEnabled;
    /**
     * The raw method name, read only through getDefaultPaymentType, which maps it.
     */
    @SerializedName("default_payment_method") private String defaultPaymentMethod;
    @SerializedName("is_order_point_apartment_number_required") private boolean orderPointApartmentNumberRequired;
    /**
     * Separate from the NPS settings below: showSurvey reads this flag alone and ignores
     * npsSurvey.
     */
    @SerializedName("is_survey_enabled") private boolean surveyEnabled;
    @SerializedName("nps_survey") private NpsSurveySettings npsSurvey;
    @SerializedName("is_vehicle_type_hidden") private boolean vehicleTypeHidden;
    /**
     * The tariff objects start non-null, so a config without these keys still returns tariff
     * objects from the getters.
     */
    @SerializedName("tariff") private Tariff tariff = new Tariff();
    @SerializedName("same_day_tariff") private SameDayTariff sameDayTariff = new SameDayTariff();
    @SerializedName("hyperlocal_tariff") private HyperlocalTariff hyperlocalTariff = new HyperlocalTariff();
    /**
     * These have no default, so getMinPrices and getOrderPaymentProvider return null when the
     * server leaves the keys out.
     */
    @SerializedName("min_prices") private MinPrices minPrices;
    @SerializedName("order_payment_provider") private OrderPaymentProvider orderPaymentProvider;

    public boolean isBuyoutEnabled() { return buyoutEnabled; }

    /** The survey after an order; null when the server sets none. */
    public NpsSurveySettings getNpsSurvey() { return npsSurvey; }

    /** Vehicle types are not shown with orders. */
    public boolean isVehicleTypeHidden() { return vehicleTypeHidden; }

    /**
     * The money operations a point may carry; names the app does not know are left out.
     */
    public List<MoneyOperation> getMoneyOperations() {
        // Builds a new list on each call, keeping the server's order and any duplicates and
        // skipping names fromString cannot match. For example, ["cod", "x", "BUYOUT"] gives [COD,
        // BUYOUT].
        List<MoneyOperation> result = new ArrayList<>();
        for (String name : moneyOperations) {
            MoneyOperation operation = MoneyOperation.fromString(name);
            if (operation != null) result.add(operation);
        }
        return result;
    }

    public BigDecimal getMaxInsurance() { return maxInsurance; }
    public BigDecimal getMaxContactlessDeliveryInsurance() { return maxContactlessDeliveryInsurance; }
    public String getMaxPointTakingAmount() { return maxPointTakingAmount; }
    public boolean isBankCardRequiredForClientBuyout() { return bankCardRequiredForClientBuyout; }
    public boolean isSmsAboutCourierAssignmentOptionAvailable() { return smsAboutCourierAssignmentOptionAvailable; }
    public boolean isSmsAboutCourierAssignmentOptionEnabledByDefault() { return smsAboutCourierAssignmentOptionEnabledByDefault; }
    public boolean isRecipientNotificationOptionAvailable() { return recipientNotificationOptionAvailable; }
    public boolean isRecipientNotificationForced() { return recipientNotificationForced; }
    public boolean isAsapFormThermalBoxCheckboxEnabled() { return asapFormThermalBoxCheckboxEnabled; }

    /**
     * Cash where the server names no method the app knows.
     */
    public PaymentType getDefaultPaymentType() {
        // When fromPaymentMethod gives null, CASH is returned, so this getter never returns null.
        PaymentType type = PaymentType.fromPaymentMethod(defaultPaymentMethod);
        return type != null ? type : PaymentType.CASH;
    }

    public boolean isOrderPointApartmentNumberRequired() { return orderPointApartmentNumberRequired; }

    /**
     * Whether a survey may follow a new order.
     */
    public boolean showSurvey() { return surveyEnabled; }

    public Tariff getTariff() { return tariff; }
    public SameDayTariff getSameDayTariff() { return sameDayTariff; }
    public HyperlocalTariff getHyperlocalTariff() { return hyperlocalTariff; }
    public MinPrices getMinPrices() { return minPrices; }
    public OrderPaymentProvider getOrderPaymentProvider() { return orderPaymentProvider; }
}
