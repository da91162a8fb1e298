/*
 * Reports whether the device has a connected active network; a null context, a missing
 * ConnectivityManager or no active network each count as offline.
 */
package com.zenberel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when no default network exists.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
