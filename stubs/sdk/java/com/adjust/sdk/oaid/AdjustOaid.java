// Stand-in for the Adjust OAID plugin (not served by any registry).
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    private AdjustOaid() {
    }

    /**
     * Does nothing, unlike Adjust's plugin.
     */
    public static void readOaid(Context context) {
    }
}
