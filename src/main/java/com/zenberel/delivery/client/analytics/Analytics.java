/*
 * Base for each analytics backend: a subclass supplies the backend calls, while this class keeps a
 * per-instance list of accepted events and lets track forward only those, sending the event's text
 * as the event code.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Analytics {
    /**
     * Events this backend accepts. registerEvent keeps the list free of duplicates, and track
     * silently drops any event that was never registered.
     */
    private List<AnalyticsTracker.AnalyticsEvent> registeredEvents = new ArrayList<>();

    public void track(Context context, AnalyticsTracker.AnalyticsEvent analyticsEvent, String paramName, String paramValue) {
        if (registeredEvents.contains(analyticsEvent)) {
            trackEvent(context, analyticsEvent.getText(), paramName, paramValue);
        }
    }

    public void registerEvent(AnalyticsTracker.AnalyticsEvent analyticsEvent) {
        if (!registeredEvents.contains(analyticsEvent)) {
            registeredEvents.add(analyticsEvent);
        }
    }


    protected abstract void setUserId(String userId);

    protected abstract void trackEvent(Context context, String eventCode, String paramName, String paramValue);

    protected abstract void trackEvent(Context context, String eventCode, Map<String, String> params);

    protected abstract void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId);
}
