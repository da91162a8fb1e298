// Stand-in for the Adjust SDK (not served by any registry): keeps the calls working, sends nothing.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class Adjust {
    private static final Map<String, String> sessionCallbackParameters = new HashMap<>();

    private Adjust() {
    }

    /**
     * Nothing starts here, while Adjust's onCreate starts its SDK with the given config.
     */
    public static void onCreate(AdjustConfig config) {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void appWillOpenUrl(Uri url, Context context) {
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static synchronized void removeSessionCallbackParameter(String key) {
        sessionCallbackParameters.remove(key);
    }

    /** No Adjust device id without the SDK. */
    public static String getAdid() {
        return null;
    }

    /**
     * The listener is never called here, unlike Adjust, which later hands it the Google
     * advertising id.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
    }
}
