package com.zenberel.delivery.client.localization;

import com.zenberel.delivery.client.localization.money.Currency;

/**
 * Indian settings: rupee symbol and INR code. Other values are inherited from BaseLocale,
 * including the IN locale and +91 phone handling.
 */
public class LocaleImpl extends BaseLocale {

    @Override
    public int getMaxWeightValue() {
        return 0;
    }

    @Override
    public int getMaxInsuranceValue() {
        return 30000;
    }

    @Override
    public String getServiceUrl() {
        return "http://www.service.example";
    }

    @Override
    public boolean isCustomRegionSelectionEnabled() {
        return true;
    }

    @Override
    public String getCityWaitingListEmail() {
        return "operators@service.example";
    }

    @Override
    public String getServiceRulesPath() {
        return "https://short.example/rules";
    }

    @Override
    public String getRefundUrl() {
        return "https://short.example/refund";
    }

    @Override
    public String getCurrencySymbol() {
        return Currency.RUPEE.getSymbol();
    }

    @Override
    public String getCurrencyCode() {
        return "INR";
    }
}
