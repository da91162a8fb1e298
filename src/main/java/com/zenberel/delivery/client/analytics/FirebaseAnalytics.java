/*
 * Logs events with optional string parameters to Firebase Analytics and sets its user id. Both go
 * through one SDK instance that each backend object creates lazily and keeps.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;
import android.os.Bundle;

import com.zenberel.delivery.client.App;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics extends Analytics {

    /**
     * Written with its full name because this class has the same simple name as the SDK class.
     */
    private com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void trackEvent(Context context, String eventCode, String paramName, String paramValue) {
        Map<String, String> map = new HashMap<>();
        if (paramName != null && paramValue != null) {
            map.put(paramName, paramValue);
        }
        trackEvent(context, eventCode, map);
    }

    @Override
    protected void trackEvent(Context context, String eventCode, Map<String, String> params) {
        // Makes sure the SDK instance exists, since either setUserId or an event may come first.
        createAnalytics(context);
        Bundle bundle = new Bundle();
        // A null or empty params map gives an empty bundle; otherwise each entry becomes a string
        // parameter.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        firebaseAnalytics.logEvent(eventCode, bundle);
    }

    @Override
    protected void setUserId(String userId) {
        // No context is passed in, so the application instance is used; whichever call comes first
        // decides the context that creates the SDK instance.
        createAnalytics(App.getInstance());
        firebaseAnalytics.setUserId(userId);
    }

    private void createAnalytics(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
            // Collection is switched on only once, when the instance is first created.
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    @Override
    protected void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId) {
        throw new RuntimeException("Not implemented");
    }
}
