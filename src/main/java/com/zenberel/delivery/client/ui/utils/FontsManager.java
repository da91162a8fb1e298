/*
 * Caches the result of Typeface.create per family name in one static map, so repeated lookups for
 * a family return the same object.
 */
package com.zenberel.delivery.client.ui.utils;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces by family name, each made once.
 */
public final class FontsManager {

    public static final String ROBOTO_MEDIUM = "sans-serif-medium";

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private FontsManager() {
    }

    /**
     * Synchronized so that two threads asking for a new family at once cannot both write the
     * HashMap.
     */
    public static synchronized Typeface getTypeface(String family) {
        Typeface typeface = typefaces.get(family);
        if (typeface == null) {
            typeface = Typeface.create(family, Typeface.NORMAL);
            typefaces.put(family, typeface);
        }
        return typeface;
    }
}
