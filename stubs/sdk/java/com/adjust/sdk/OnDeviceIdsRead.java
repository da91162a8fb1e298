// Stand-in for the Adjust SDK (not served by any registry).
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
