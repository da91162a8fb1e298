/*
 * Gson fills this object straight from the client config JSON, field by field, and the app reads
 * it only through the getters. Fields with initializers keep them when the JSON lacks the key:
 * settings becomes an empty Settings, and the three lists become empty lists. Plain booleans, ints
 * and the double fall back to false or zero; strings and the buyout config fall back to null. Only
 * the payment-system and conference getters derive anything; the rest return the field as read.
 */
package ru.mibetec.model.appconfig.client.local;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The switches and links the server sets for this app, read from its JSON as is. Flags the JSON
 * leaves out are off, except where a field says otherwise.
 */
public class AppClientConfig {

    /**
     * The buyout order form; present only where buyout orders are offered.
     */
    public static class BuyoutOrderConfig {
        /**
         * Null when the JSON's buyout_order has no url.
         */
        @SerializedName("url") private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * The money settings of the client's account.
     */
    public static class Settings {
        /** The fee charged for each SMS that carries the client's sender name; null when unknown. */
        @SerializedName("sms_fee") private BigDecimal currency;

        /**
         * BigDecimal keeps the fee exactly as written in the JSON.
         */
        public BigDecimal getCurrency() { return currency; }
    }

    /**
     * Becomes an empty Settings when the key is missing, so getSettings() gives an object whose
     * fee is null rather than a null Settings.
     */
    @SerializedName("settings") private Settings settings = new Settings();
    /**
     * Raw labels; getPaymentSystemExcludedFormTypes turns them into form types.
     */
    @SerializedName("payment_system_excluded_form_types") private List<String> paymentSystemExcludedFormTypes = new ArrayList<>();
    /**
     * Both region lists are empty when their keys are missing, so no region is listed.
     */
    @SerializedName("standart_disable_in_regions") private List<String> standartDisableInRegions = new ArrayList<>();
    @SerializedName("asap_disable_in_regions") private List<String> asapDisableInRegions = new ArrayList<>();
    /**
     * Primitive flags cannot be null: an omitted key and an explicit false read the same.
     */
    @SerializedName("is_cod_enabled") private boolean codEnabled;
    @SerializedName("is_final_price_enabled") private boolean finalPriceEnabled;
    @SerializedName("is_select_phone_from_contract_enabled") private boolean selectPhoneFromContractEnabled;
    @SerializedName("show_sender_name_for_recipients") private boolean showSenderNameForRecipients;
    @SerializedName("is_default_payment_upi_for_trucks_enabled") private boolean defaultPaymentUpiForTrucksEnabled;
    @SerializedName("is_eta_enabled") private boolean etaEnabled;
    @SerializedName("is_contactless_delivery_enabled") private boolean contactlessDeliveryEnabled;
    @SerializedName("is_insurance_by_template") private boolean insuranceByTemplate;
    /**
     * These are four separate keys, one per delivery form name. Each is read on its own, so
     * enabling one leaves the others off.
     */
    @SerializedName("is_oversized_item_check_enabled_sameday") private boolean oversizedItemCheckEnabledSameday;
    @SerializedName("is_oversized_item_check_enabled_asap") private boolean oversizedItemCheckEnabledAsap;
    @SerializedName("is_oversized_item_check_enabled_standard") private boolean oversizedItemCheckEnabledStandard;
    @SerializedName("is_oversized_item_check_enabled_hyperlocal") private boolean oversizedItemCheckEnabledHyperlocal;
    @SerializedName("is_last_address_for_payment_for_trucks_enabled") private boolean lastAddressForPaymentForTrucksEnabled;
    @SerializedName("is_auto_rickshaw_in_asap_form_enabled") private boolean autoRickshawInAsapFormEnabled;
    @SerializedName("hide_trucks") private boolean hideTrucks;
    /**
     * A double that is 0.0 when missing; nothing here limits its range.
     */
    @SerializedName("fake_discount_percentage") private double fakeDiscountPercentage;

    @SerializedName("is_conference_enabled") private boolean conferenceEnabled;
    @SerializedName("is_conference_banner_enabled") private boolean conferenceBannerEnabled;
    /**
     * Conference ids and URLs are null when missing. The URLs stay strings until turkeyUri or
     * syriaUri parses them.
     */
    @SerializedName("conference_id") private String conferenceId;
    @SerializedName("secondary_conference_id") private String secondaryConferenceId;
    @SerializedName("conference_turkey_url") private String conferenceTurkeyUrl;
    @SerializedName("conference_syria_url") private String conferenceSyriaUrl;
    @SerializedName("is_profile_badge_enabled") private boolean profileBadgeEnabled;
    @SerializedName("logo_url") private String logoUrl;
    @SerializedName("is_chat_enabled") private boolean chatEnabled;
    @SerializedName("is_chat_hidden") private boolean chatHidden;
    @SerializedName("is_whats_app_chat_enabled") private boolean whatsAppChatEnabled;
    @SerializedName("is_buyout_order_enabled") private boolean buyoutOrderEnabled;
    /**
     * Read independently of isBuyoutOrderEnabled, so the flag can be true while this is null.
     */
    @SerializedName("buyout_order") private BuyoutOrderConfig buyoutOrderConfig;
    @SerializedName("is_back_navigation_disabled") private boolean backNavigationDisabled;
    /**
     * 0 when missing; nothing here enforces a minimum.
     */
    @SerializedName("min_password_length") private int minPasswordLength;
    @SerializedName("is_step_indicator_enabled") private boolean stepIndicatorEnabled;
    @SerializedName("is_survey_allowed") private boolean surveyAllowed;
    /**
     * Image resize and photo resize are separate keys, each false when missing.
     */
    @SerializedName("is_image_resize_enabled") private boolean imageResizeEnabled;
    @SerializedName("is_photo_resize_enabled") private boolean photoResizeEnabled;
    @SerializedName("show_photos_with_high_quality") private boolean showPhotosWithHighQuality;
    @SerializedName("is_courier_call_enabled") private boolean courierCallEnabled;
    @SerializedName("is_pickup_status_detail_enabled") private boolean pickupStatusDetailEnabled;
    /**
     * Unlike most flags, this key has no is_ prefix; Gson matches the exact string given.
     */
    @SerializedName("support_option_enabled") private boolean supportOptionEnabled;
    @SerializedName("is_notification_center_enabled") private boolean notificationCenterEnabled;
    @SerializedName("is_reporting_enabled") private boolean reportingEnabled;
    @SerializedName("is_first_empty_action_enabled") private boolean firstEmptyActionEnabled;
    @SerializedName("is_second_empty_action_enabled") private boolean secondEmptyActionEnabled;
    /**
     * Page links are raw strings, null when missing; unlike the conference links, they are not
     * parsed here.
     */
    @SerializedName("eula_url") private String eulaUrl;
    @SerializedName("top_up_url") private String topUpUrl;
    @SerializedName("privacy_policy_url") private String privacyPolicyUrl;
    @SerializedName("help_url") private String helpUrl;
    /**
     * A count of seconds, 0 when missing.
     */
    @SerializedName("token_resubmit_seconds") private int tokenResubmitSeconds;
    @SerializedName("is_nps_survey_enabled") private boolean npsSurveyEnabled;
    /**
     * Exposed through getOrderStatusConfig.
     */
    @SerializedName("is_verify_rider_detail_enabled") private boolean verifyRiderDetailEnabled;
    @SerializedName("is_app_review_enabled") private boolean appReviewEnabled;

    /**
     * Getters return the stored objects themselves, so a caller that changes a returned list
     * changes this config.
     */
    public Settings getSettings() { return settings; }
    public List<String> getStandartDisableInRegions() { return standartDisableInRegions; }
    public List<String> getAsapDisableInRegions() { return asapDisableInRegions; }
    /**
     * Each getter from here returns its field unchanged; the JSON key is the one in the matching
     * annotation above.
     */
    public boolean isCodEnabled() { return codEnabled; }
    public boolean isFinalPriceEnabled() { return finalPriceEnabled; }
    public boolean isSelectPhoneFromContractEnabled() { return selectPhoneFromContractEnabled; }
    public boolean getShouldShowSenderNameForRecipients() { return showSenderNameForRecipients; }
    public boolean isDefaultPaymentUpiForTrucksEnabled() { return defaultPaymentUpiForTrucksEnabled; }
    public boolean isEtaEnabled() { return etaEnabled; }
    public boolean isContactlessDeliveryEnabled() { return contactlessDeliveryEnabled; }
    public boolean isInsuranceByTemplate() { return insuranceByTemplate; }
    public boolean isOversizedItemCheckEnabledSameday() { return oversizedItemCheckEnabledSameday; }
    public boolean isOversizedItemCheckEnabledAsap() { return oversizedItemCheckEnabledAsap; }
    public boolean isOversizedItemCheckEnabledStandard() { return oversizedItemCheckEnabledStandard; }
    public boolean isOversizedItemCheckEnabledHyperlocal() { return oversizedItemCheckEnabledHyperlocal; }
    public boolean isLastAddressForPaymentForTrucksEnabled() { return lastAddressForPaymentForTrucksEnabled; }
    public boolean isAutoRickshawInAsapFormEnabled() { return autoRickshawInAsapFormEnabled; }
    public boolean getShouldHideTrucks() { return hideTrucks; }
    /**
     * Returned as read, so a caller applying it as a percentage gets 0 when the key is missing.
     */
    public double getFakeDiscountPercentage() { return fakeDiscountPercentage; }

    /**
     * The two conference flags are read separately, and nothing here ties the banner flag to the
     * main one.
     */
    public boolean isConferenceEnabled() { return conferenceEnabled; }
    public boolean isConferenceBannerEnabled() { return conferenceBannerEnabled; }
    public String getConferenceId() { return conferenceId; }
    /**
     * Null when secondary_conference_id is missing, whatever conference_id holds.
     */
    public String getSecondaryConferenceId() { return secondaryConferenceId; }

    /**
     * The conference links by country; null where there is none.
     */
    public Uri turkeyUri() { return conferenceTurkeyUrl == null ? null : Uri.parse(conferenceTurkeyUrl); }
    /**
     * Each call parses again and returns a new Uri; a string that is not a URL is still parsed,
     * not rejected.
     */
    public Uri syriaUri() { return conferenceSyriaUrl == null ? null : Uri.parse(conferenceSyriaUrl); }

    public boolean isProfileBadgeEnabled() { return profileBadgeEnabled; }
    public String getLogoUrl() { return logoUrl; }
    /**
     * The chat flags are separate keys, and this class does not combine enabled with hidden.
     */
    public boolean isChatEnabled() { return chatEnabled; }
    public boolean isChatHidden() { return chatHidden; }
    public boolean isWhatsAppChatEnabled() { return whatsAppChatEnabled; }
    public boolean isBuyoutOrderEnabled() { return buyoutOrderEnabled; }
    public BuyoutOrderConfig getBuyoutOrderConfig() { return buyoutOrderConfig; }
    public boolean isBackNavigationDisabled() { return backNavigationDisabled; }
    public int getMinPasswordLength() { return minPasswordLength; }
    public boolean isStepIndicatorEnabled() { return stepIndicatorEnabled; }
    public boolean isSurveyAllowed() { return surveyAllowed; }
    public boolean isImageResizeEnabled() { return imageResizeEnabled; }
    public boolean isPhotoResizeEnabled() { return photoResizeEnabled; }
    public boolean getShowPhotosWithHighQuality() { return showPhotosWithHighQuality; }
    public boolean isCourierCallEnabled() { return courierCallEnabled; }
    public boolean isAppReviewEnabled() { return appReviewEnabled; }
    public boolean isPickupStatusDetailEnabled() { return pickupStatusDetailEnabled; }
    public boolean getSupportOptionEnabled() { return supportOptionEnabled; }
    public boolean isNotificationCenterEnabled() { return notificationCenterEnabled; }
    public boolean isReportingEnabled() { return reportingEnabled; }
    /**
     * The two empty-action flags are independent keys.
     */
    public boolean isFirstEmptyActionEnabled() { return firstEmptyActionEnabled; }
    public boolean isSecondEmptyActionEnabled() { return secondEmptyActionEnabled; }
    public String getEulaUrl() { return eulaUrl; }
    /** The page where the client tops up the account balance; null where there is none. */
    public String getTopUpUrl() { return topUpUrl; }
    public String getPrivacyPolicyUrl() { return privacyPolicyUrl; }
    /** The service's help page, opened from the profile; null where there is none. */
    public String getHelpUrl() { return helpUrl; }
    /**
     * Returns the raw count; turning it into a duration is left to the caller.
     */
    public int getTokenResubmitSeconds() { return tokenResubmitSeconds; }
    public boolean isNpsSurveyEnabled() { return npsSurveyEnabled; }

    /** An active order whose pickup is not visited yet says that the rider's details are checked. */
    public boolean getOrderStatusConfig() { return verifyRiderDetailEnabled; }

    /** Form types where the external payment system is not offered. */
    public List<ru.mibetec.base.model.order.OrderFormType> getPaymentSystemExcludedFormTypes() {
        // A new list each call, so callers may change it without touching this config.
        List<ru.mibetec.base.model.order.OrderFormType> types = new ArrayList<>();
        for (String label : paymentSystemExcludedFormTypes) {
            // A label that fromLabel does not know gives null and is skipped, so three labels with
            // one unknown yield two types, in their original order.
            ru.mibetec.base.model.order.OrderFormType type = ru.mibetec.base.model.order.OrderFormType.Companion.fromLabel(label);
            // Duplicate labels are kept as duplicate types.
            if (type != null) types.add(type);
        }
        return types;
    }
}
