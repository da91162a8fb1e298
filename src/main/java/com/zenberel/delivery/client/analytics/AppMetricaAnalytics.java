/*
 * Sends events to AppMetrica with at most one parameter and passes the user id on as the profile
 * id; the map overload and trackPurchase do nothing here.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class AppMetricaAnalytics extends Analytics{
    @Override
    protected void trackEvent(Context context, String eventCode, String paramName, String paramValue) {
        Map<String, Object> params = new HashMap<>();
        // A parameter is added only when both its name and value are non-null; otherwise an empty
        // map is reported.
        if (paramName != null && paramValue != null) {
            params.put(paramName, paramValue);
        }
        YandexMetrica.reportEvent(eventCode, params);
    }

    @Override
    protected void trackEvent(Context context, String eventCode, Map<String, String> params) {

    }

    @Override
    protected void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId) {
    }

    @Override
    protected void setUserId(String userId) {
        YandexMetrica.setUserProfileID(userId);
    }
}
