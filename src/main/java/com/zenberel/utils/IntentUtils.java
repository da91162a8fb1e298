/*
 * Tells whether an intent is a VIEW action carrying data; a null action gives false.
 */
package com.zenberel.utils;

import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {}

    /**
     * True for a VIEW intent that carries a link, as a tapped deep link does.
     */
    public static boolean hasDeepLink(Intent intent) {
        return Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
    }
}
