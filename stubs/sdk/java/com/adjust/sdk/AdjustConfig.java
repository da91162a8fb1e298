// Stand-in for the Adjust SDK (not served by any registry): holds the settings, nothing reads them.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    /**
     * Every setting is dropped here, while Adjust's config keeps them for onCreate.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setUrlStrategy(String urlStrategy) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }

    public void setPreinstallTrackingEnabled(boolean enabled) {
    }
}
