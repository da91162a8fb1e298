/*
 * Logs events to Facebook app events by name only; parameters and user ids are not sent.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class FacebookAnalytics extends Analytics{

    /**
     * Created lazily on the first event from that call's context and reused for every later event.
     */
    private AppEventsLogger logger;

    @Override
    protected void trackEvent(Context context, String eventCode, String paramName, String paramValue) {
        // The parameter is dropped; only the event code reaches the logger.
        trackEvent(context, eventCode, null);
    }

    @Override
    protected void trackEvent(Context context, String eventCode, Map<String, String> params) {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
        logger.logEvent(eventCode);
    }

    @Override
    protected void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    protected void setUserId(String userId) {

    }
}
