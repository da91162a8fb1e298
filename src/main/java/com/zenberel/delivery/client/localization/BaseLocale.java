package com.zenberel.delivery.client.localization;

import android.content.Context;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Locale-specific limits, currency, URLs and phone handling. The constructor needs
 * App.getInstance() to be available.
 */
public abstract class BaseLocale {

    public BaseLocale() {
        Context context = App.getInstance();
        // Index 0 is January and index 11 is December, in calendar order.
        monthsNominativeNames = new ArrayList<>();
        monthsNominativeNames.add(context.getResources().getString(R.string.january_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.february_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.march_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.april_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.may_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.june_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.july_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.august_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.september_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.october_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.november_nominative));
        monthsNominativeNames.add(context.getResources().getString(R.string.december_nominative));
    }

    /**
     * Compares enum identity with the locale reported by the LocaleFactory instance.
     */
    public static boolean is(Locale locale) {
        return LocaleFactory.getInstance().getCurrentLocale() == locale;
    }

    public static boolean not(Locale locale) {
        return !is(locale);
    }

    /**
     * Stops at the first match. Returns false when called with no arguments.
     */
    public static boolean isAny(Locale... locales) {
        boolean result = false;
        for (Locale locale : locales) {
            if (is(locale)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public abstract int getMaxWeightValue();
    public abstract String getCurrencySymbol();
    public abstract String getCurrencyCode();
    public abstract int getMaxInsuranceValue();
    public abstract String getServiceUrl();
    public abstract String getCityWaitingListEmail();
    public abstract boolean isCustomRegionSelectionEnabled();
    public abstract String getServiceRulesPath();
    public abstract String getRefundUrl();

    private List<String> monthsNominativeNames;
    /**
     * Every subclass shares the same PhoneNumberUtilsImpl type unless it overrides the getters.
     */
    private PhoneNumberUtils phoneNumberUtils = new PhoneNumberUtilsImpl();

    public Locale getCurrentLocale() {
        // Always IN here, regardless of subclass, unless overridden.
        return Locale.fromString("IN");
    }

    protected DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Each call resets the shared instance, so a caller's changes are undone on the next call.
     * Example: 1234.567 formats as "1234.57" and 1000 as "1000", with no grouping. The decimal
     * separator follows the default java.util.Locale.
     */
    public DecimalFormat getDecimalFormat() {
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(2);
        return decimalFormat;
    }

    public PhoneNumberUtils getPhoneNumberUtils() {
        return phoneNumberUtils;
    }

    public BasePhoneFormat getPhoneFormat() {
        return phoneNumberUtils.getPhoneFormat();
    }
    
    public List<String> getMonthsNominativeNames() {
        return monthsNominativeNames;
    }

    public boolean isApartmentNumberEnabled() {
        return false;
    }

    public boolean isCODEnabled() {
        return true;
    }

    public WeightUnit getWeightUnit() {
        return WeightUnit.WEIGHT_UNITS_KILOS;
    }

    public boolean isOrderFormABTestEnabled() {
        return false;
    }

    public String getOrderEditUrl(String orderId, String session) {
        final String urlTemplate = "https://{prefix}service.example";
        final String apiPrefix = "{prefix}";
        // The prefix placeholder is replaced with nothing. orderId and session are appended
        // exactly as given.
        String url = urlTemplate.replace(apiPrefix, "") + "/order/edit/" + orderId + "?session_id=" + session;
        return url;
    }

    public boolean isBottomNavigationSwipeEnabled() {
        return true;
    }
}
