/*
 * Converts between dp and px using the system display metrics, which are read anew on every call.
 */
package com.zenberel.utils;

import android.content.res.Resources;

/**
 * Converts between density-independent pixels and screen pixels with the display's density.
 */
public final class DIP {

    private DIP() {
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875, so 8 px.
     */
    public static int toPx(int dp) {
        return Math.round(dp * density());
    }

    public static float toDp(int px) {
        // No rounding here: 8 px at density 2.0 gives 4.0 dp.
        return px / density();
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
