package com.zenberel.delivery.client.localization;

import android.text.TextUtils;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtilsImpl extends PhoneNumberUtils {

    /**
     * Ten digit slots grouped 4-3-3, the same grouping toDecoratedForm uses.
     */
    private BasePhoneFormat phoneFormat = new BasePhoneFormat("**** *** ***");

    @Override
    public boolean isValidNumber(String phoneNumber) {
        // Accepts +91 or 91 followed by 10 digits, anything that normalizes to that, or exactly 10
        // digits.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // +91XXXXXXXXXX
        Pattern phonePattern = Pattern.compile("^(\\+91|91)\\d{10}$");
        Matcher matcher = phonePattern.matcher(phoneNumber);
        if (matcher.find()) {
            return true;
        } else {
            // Example: "+91 12345 67890" fails the raw pattern, but its normalized form
            // "+911234567890" matches.
            String normalized = toNormalizedForm(phoneNumber);
            matcher = phonePattern.matcher(normalized);
            if (matcher.find()) {
                return true;
            }
        }
        // XXXXXXXXXX
        if (phoneNumber.length() == 10) {
            Pattern shortPhonePattern = Pattern.compile("^\\d{10}$");
            Matcher shortMatcher = shortPhonePattern.matcher(phoneNumber);
            return shortMatcher.find();
        }

        return false;
    }

    @Override
    public String toLocalForm(String phoneNumber) {
        String normalized = toNormalizedForm(phoneNumber);
        // Keeps the last 10 characters. The input must normalize to at least 10 characters; null
        // input fails here.
        return normalized.substring(normalized.length() - 10);
    }

    @Override
    public String toNormalizedForm(String phoneNumber) {
        String result = phoneNumber;
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Keeps only digits and '+'. 91 plus 10 digits, and a bare 10 digits, both become +91
            // plus 10 digits. Other lengths are only stripped.
            result = phoneNumber.trim().replaceAll("[^0-9+]", "");
            if (result.startsWith("91") && result.length() == 12) {
                result = "+91" + result.substring(2);
            }
            if (result.startsWith("+91") && result.length() == 13) {
                result = "+91" + result.substring(3);
            }
            if (result.length() == 10) {
                result = "+91" + result;
            }
        }
        return result;
    }

    @Override
    public String toDecoratedForm(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        String normalized = toNormalizedForm(phoneNumber);
        // Example: "+911234567890" becomes "+91 1234 567 890 ", including the trailing space.
        if (normalized.length() == 13) {
            String firstPart = normalized.substring(1, 3);
            String secondPart = normalized.substring(3, 7);
            String thirdPart = normalized.substring(7, 10);
            String fourthPart = normalized.substring(10);
            String result = String.format("+%s %s %s %s ", firstPart, secondPart, thirdPart, fourthPart);
            return result;
        }

        return normalized;
    }

    @Override
    public BasePhoneFormat getPhoneFormat() {
        return phoneFormat;
    }

    @Override
    public String getPhonePrefix() {
        return App.getAppContext().getString(R.string.phone_prefix);
    }
}
