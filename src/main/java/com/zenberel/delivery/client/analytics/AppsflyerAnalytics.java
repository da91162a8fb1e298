/*
 * Sends events and purchases to AppsFlyer and sets the AppsFlyer customer user id. The
 * single-parameter form is routed through the map form, so both log the same way.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerAnalytics extends Analytics {
    @Override
    protected void trackEvent(Context context, String eventCode, String paramName, String paramValue) {
        Map<String, String> values = new HashMap<>();
        // A parameter is kept only when both its name and value are non-null, so the map passed on
        // may be empty.
        if (paramName != null && paramValue != null) {
            values.put(paramName, paramValue);
        }
        trackEvent(context, eventCode, values);
    }

    @Override
    protected void trackEvent(Context context, String eventCode, Map<String, String> params) {
        // The SDK takes Object values, so the String map is copied into a new one first.
        Map<String, Object> values = createAppsFlyerEventMap(params);
        AppsFlyerLib.getInstance().logEvent(context, eventCode, values);
    }

    @Override
    protected void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId) {
        // Revenue and price are passed as the strings given, under the AppsFlyer af_ purchase
        // keys, and logged as an af_purchase event.
        Map<String, Object>  eventValue3 = new HashMap<String, Object>();
        eventValue3.put("af_revenue", eventRevenue);
        eventValue3.put("af_price", eventValue);
        eventValue3.put("af_currency", currency);
        eventValue3.put("af_order_id", orderId);
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue3);
    }

    @Override
    protected void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    /**
     * params must not be null; the single-parameter overload always passes a map, possibly empty.
     */
    private Map<String, Object> createAppsFlyerEventMap(Map<String, String> params) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, String> item : params.entrySet()) {
            values.put(item.getKey(), item.getValue());
        }
        return values;
    }
}
