package com.zenberel.delivery.client.localization;

import com.zenberel.utils.Log;

/**
 * Creates the locale lazily on first use. On failure it returns null and tries again on the next
 * call.
 */
public class LocaleFactory {

    private static BaseLocale locale;

    public static BaseLocale getInstance() {
        if (locale != null) {
            return locale;
        }
        try {
            // The class must have a public no-argument constructor, or newInstance fails.
            Class clazz = Class.forName("com.zenberel.delivery.client.localization.LocaleImpl");
            locale = (BaseLocale) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("Cannot find locale class " + e.getMessage());
            Log.e("Using default implementation " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Cannot create locale instance " + e.getMessage());
            e.printStackTrace();
        }
        return locale;
    }
}
