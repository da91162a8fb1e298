/*
 * Holds static setup for the bottom navigation bar; the private constructor keeps it from being
 * instantiated.
 */
package com.zenberel.delivery.client.ui.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MenuUtils {
    private MenuUtils() {}

    /**
     * Keeps the bottom tabs in place: items do not slide sideways when one is selected.
     */
    public static void configure(BottomNavigationView navigationView) {
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
