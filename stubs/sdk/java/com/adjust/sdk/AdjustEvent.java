// Stand-in for the Adjust SDK (not served by any registry).
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }

    /**
     * Ignored here; Adjust's event keeps it.
     */
    public void setRevenue(double revenue, String currency) {
    }
}
