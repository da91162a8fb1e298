package com.zenberel.delivery.client.localization;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.zenberel.delivery.client.model.ServerSettings;

public abstract class PhoneNumberUtils {
    /**
     * @return the phone number in the normalized local form
     * (depends on locale)
     */
    public abstract String toLocalForm(String phoneNumber);

    /**
     * Example with full length 13 and a 3-character prefix: 13 characters drop the first 3. 11
     * characters give index 14-13 = 1, so one character is dropped. 10 or fewer characters drop nothing.
     * Anything longer than the full length is returned unchanged.
     */
    public String getPhoneWithoutPrefix(String phone) {
        String phoneNumberWithoutPrefix;
        int phoneNumberFullLength = ServerSettings.getInstance().getPhoneNumberFullLength();
        int phoneNumberPrefixLength = ServerSettings.getInstance().getPhoneNumberRequiredPrefix().length();
        if (phone.length() == phoneNumberFullLength) {
            phoneNumberWithoutPrefix = phone.substring(phoneNumberPrefixLength);
        } else if (phone.length() < phoneNumberFullLength) {
            int index = phone.length() + phoneNumberPrefixLength;
            index = Math.max(0, index - phoneNumberFullLength);
            phoneNumberWithoutPrefix = phone.substring(index);
        } else {
            phoneNumberWithoutPrefix = phone;
        }
        return phoneNumberWithoutPrefix;
    }

    /**
     * @return the phone number in the form sent to the server
     */
    public String toServerForm(String phoneNumber) {
        return toNormalizedForm(phoneNumber);
    }
    
    /**
     * @return the phone number in the normalized form
     * (depends on locale)
     */
    public abstract String toNormalizedForm(String phoneNumber);

    /**
     * @return the phone number reformatted into human readable form
     */
    public abstract String toDecoratedForm(String phoneNumber);

    /**
     * @return verified if the phone number is valid
     * (depends on locale)
     */
    public abstract boolean isValidNumber(String phoneNumber);

    /**
     * Returns true also when only the CALL_PHONE permission was requested (request code 0). No
     * call is placed then, and the caller has to try again after the grant. Returns false on empty
     * input or if anything throws.
     */
    public boolean call(Activity context, CharSequence phoneNumber) {
        boolean dialResult = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                String number = toNormalizedForm(phoneNumber.toString());
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                boolean permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    context.startActivity(intent);
                    dialResult = true;
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    dialResult = true;
                }
            } catch (Exception ex){

            }
        }
        return dialResult;
    }

    /**
     * ACTION_SENDTO needs no runtime permission. Returns false on empty input or if startActivity
     * throws, for example when no app handles it.
     */
    public boolean sendSms(Context context, CharSequence phoneNumber) {
        boolean dialResult = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                String number = toNormalizedForm(phoneNumber.toString());
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                context.startActivity(intent);
                dialResult = true;
            } catch (Exception ex){

            }
        }
        return dialResult;
    }

    public abstract BasePhoneFormat getPhoneFormat();

    public abstract String getPhonePrefix();
}
