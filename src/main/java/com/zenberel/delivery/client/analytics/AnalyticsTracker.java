/*
 * Static dispatcher that fans each app event out to four analytics backends. The static
 * initializer builds each backend, registers the events it should receive, then adds all four to a
 * shared list. trackEvent walks that list, and each backend's own filter decides whether it
 * reports. Events flagged as single-track are reported once, for as long as a per-event boolean
 * stays set in a private preferences file. Purchases go only to the AppsFlyer backend, and user
 * ids go to every backend in the list.
 */
package com.zenberel.delivery.client.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.delivery.client.App;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {
    /**
     * Backends in dispatch order. The static block fills it once, and trackEvent and setUserId
     * read it.
     */
    private static List<Analytics> analytics = new ArrayList<>();
    /**
     * Created by its field initializer, which runs before the static block, so the registrations
     * there see a ready instance; the other three backends are created inside the block.
     */
    private static AppMetricaAnalytics appMetricaAnalytics = new AppMetricaAnalytics();
    /**
     * Kept in its own field because trackPurchase calls it directly rather than through the list.
     */
    private static AppsflyerAnalytics appsflyerAnalytics;
    private static FacebookAnalytics facebookAnalytics;
    private static FirebaseAnalytics firebaseAnalytics;


    static {
        // METRICA_ constants are registered only on this backend, and unprefixed ones only on the
        // other three, so a METRICA_ event reaches AppMetrica alone.
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_REGISTRATION);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_TAP_NEW_ORDER);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_RATING_SENT);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_FIRST_ADDRESS_ENTERED);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_LAST_ADDRESS_ENTERED);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_ORDER_CREATED);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_FIRST_ORDER_CREATED);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_FIRST_ORDER_CREATED_PRECISE);
        appMetricaAnalytics.registerEvent(AnalyticsEvent.METRICA_ORDER_APPROVE_BUTTON_TAP);

        appsflyerAnalytics = new AppsflyerAnalytics();
        appsflyerAnalytics.registerEvent(AnalyticsEvent.REGISTRATION);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.TAP_NEW_ORDER);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.TAP_NORMAL_ORDER);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.TAP_PREPAID_ORDER);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.TAP_RETURN_ORDER);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.TAP_CONFIRM_RATING);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.RATING_SENT);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.ORDER_CREATED);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.PAYMENT_OPENED);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.FIRST_ADDRESS_ENTERED);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.PHONE_ENTERED);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED_PRECISE);
        appsflyerAnalytics.registerEvent(AnalyticsEvent.CODE_ENTERED);

        facebookAnalytics = new FacebookAnalytics();
        facebookAnalytics.registerEvent(AnalyticsEvent.REGISTRATION);
        facebookAnalytics.registerEvent(AnalyticsEvent.TAP_NEW_ORDER);
        facebookAnalytics.registerEvent(AnalyticsEvent.TAP_NORMAL_ORDER);
        facebookAnalytics.registerEvent(AnalyticsEvent.TAP_PREPAID_ORDER);
        facebookAnalytics.registerEvent(AnalyticsEvent.TAP_RETURN_ORDER);
        facebookAnalytics.registerEvent(AnalyticsEvent.TAP_CONFIRM_RATING);
        facebookAnalytics.registerEvent(AnalyticsEvent.RATING_SENT);
        facebookAnalytics.registerEvent(AnalyticsEvent.ORDER_CREATED);
        facebookAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED);
        facebookAnalytics.registerEvent(AnalyticsEvent.PAYMENT_OPENED);
        facebookAnalytics.registerEvent(AnalyticsEvent.FIRST_ADDRESS_ENTERED);
        facebookAnalytics.registerEvent(AnalyticsEvent.PHONE_ENTERED);
        facebookAnalytics.registerEvent(AnalyticsEvent.CODE_ENTERED);
        facebookAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED_PRECISE);

        firebaseAnalytics = new FirebaseAnalytics();
        firebaseAnalytics.registerEvent(AnalyticsEvent.REGISTRATION);
        firebaseAnalytics.registerEvent(AnalyticsEvent.LOGIN);
        firebaseAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED);
        firebaseAnalytics.registerEvent(AnalyticsEvent.ORDER_CREATED);
        firebaseAnalytics.registerEvent(AnalyticsEvent.CHANGE_REGION_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.ORDER_APPROVE_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.ORDER_SUBMIT_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.REORDER_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.CANCEL_ORDER_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.REPORT_PROBLEM_BUTTON_TAP);
        firebaseAnalytics.registerEvent(AnalyticsEvent.ORDERS_SCREEN_TAB_SELECT);
        firebaseAnalytics.registerEvent(AnalyticsEvent.COURIER_EVALUATED);
        firebaseAnalytics.registerEvent(AnalyticsEvent.FIRST_ORDER_CREATED_PRECISE);
        firebaseAnalytics.registerEvent(AnalyticsEvent.EMPTY_SCREEN_NEW_ORDER_BUTTON_TAP);


        // List order sets call order: for an event registered on several backends, AppMetrica is
        // called first and Firebase last.
        analytics.add(appMetricaAnalytics);
        analytics.add(appsflyerAnalytics);
        analytics.add(facebookAnalytics);
        analytics.add(firebaseAnalytics);
    }


    /**
     * Reports an event with no parameter; with both values null, each backend sends an empty
     * parameter set or none.
     */
    public static void trackEvent(Context context, AnalyticsEvent analyticsEvent) {
        trackEvent(context, analyticsEvent, null, null);
    }

    public static void trackEvent(Context context, AnalyticsEvent analyticsEvent, String paramName, String paramValue) {
        // A null context falls back to the application context, so callers without an activity can
        // still track.
        if (context == null) {
            context = App.getAppContext();
        }

        // The single-track check runs before any backend sees the event, and it marks the event
        // fired even if no backend registers it. For example, FIRST_ORDER_CREATED passes the first
        // time and writes true under the key FIRST_ORDER_CREATED, and every later call returns at
        // the next line.
        if (analyticsEvent.singleTrack) {
            if (isEventAlreadyFired(analyticsEvent.name())) return;
            setEventFiredOnce(analyticsEvent.name());
        }
        // Each backend filters by its own registered list, so an unregistered event does nothing
        // for that backend.
        for (Analytics analyticsItem : analytics) {
            analyticsItem.track(context, analyticsEvent, paramName, paramValue);
        }

    }

    /**
     * Skips both the registration filter and the single-track check.
     */
    public static void trackPurchase(Context context, String eventValue, String eventRevenue, String currency, String orderId) {
        appsflyerAnalytics.trackPurchase(context, eventValue, eventRevenue, currency, orderId);
    }

    /**
     * Sent to all four backends in list order; the Facebook backend's setUserId has an empty body.
     */
    public static void setUserId(String userId) {
        for (Analytics analyticsItem : analytics) {
            analyticsItem.setUserId(userId);
        }
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences update at once, so an
     * immediate second trackEvent already sees the flag.
     */
    private static void setEventFiredOnce(String eventName) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(eventName, true);
        editor.apply();
    }

    private static boolean isEventAlreadyFired(String eventName) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(eventName, false);
    }

    /**
     * Uses the application context, not the caller's, so every flag lives in the one file named
     * analytics.
     */
    private static SharedPreferences getPreferences() {
        return App.getAppContext().getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    /**
     * Each constant pairs the event code sent to backends with a single-track flag. Backends see
     * the code, while the constant's name keys the fired-once flag, so FIRST_ORDER_CREATED and
     * METRICA_FIRST_ORDER_CREATED are tracked separately.
     */
    public enum AnalyticsEvent {
        REGISTRATION("registration", false),
        LOGIN("login", false),
        TAP_NEW_ORDER("new_order_tap", false),
        UNAUTHORIZED_SCREEN_ORDER_BUTTON_TAP("unauthorized_screen_order_button_tap", false),
        TAP_NORMAL_ORDER("normal_order_button_tap", false),
        TAP_PREPAID_ORDER("prepaid_COD_order_button_tap", false),
        TAP_RETURN_ORDER("return_COD_order_button_tap", false),
        TAP_CREATE_ORDER("create_order_button_tap", false),
        TAP_RATE_ORDER("rate_order_tap", false),
        TAP_CONFIRM_RATING("courier_evaluated", false),
        RATING_SENT("rating_sent", false),
        ORDER_CREATED("order_created", false),
        PAYMENT_OPENED("payment_opened", false),
        FIRST_ADDRESS_ENTERED("first_address_entered", false),
        PHONE_ENTERED("phone_entered", false),
        CODE_ENTERED("code_entered", false),

        FIRST_ORDER_CREATED("first_order_created", true),
        FIRST_ORDER_CREATED_PRECISE("first_order_created_precise", true),
        CHANGE_REGION_BUTTON_TAP("change_region_button_tap", false),
        ORDER_APPROVE_BUTTON_TAP("order_approve_button_tap", false),
        ORDER_SUBMIT_BUTTON_TAP("order_submit_button_tap", false),
        REORDER_BUTTON_TAP("reorder_button_tap", false),
        CANCEL_ORDER_BUTTON_TAP("cancel_order_button_tap", false),
        REPORT_PROBLEM_BUTTON_TAP("report_problem_button_tap", false),
        ORDERS_SCREEN_TAB_SELECT("orders_screen_tab_select", false),
        COURIER_EVALUATED("courier_evaluated", false),
        EMPTY_SCREEN_NEW_ORDER_BUTTON_TAP("empty_screen_new_order_button_tap", false),

        /*===================== YANDEX METRICA ANALYTICS METRICS =========================*/
        METRICA_REGISTRATION("Registration", false),
        METRICA_TAP_NEW_ORDER("New order tap", false),
        METRICA_RATING_SENT("Rating sent", false),
        METRICA_FIRST_ADDRESS_ENTERED("First address entered", false),
        METRICA_LAST_ADDRESS_ENTERED("Last address entered", false),
        METRICA_ORDER_CREATED("Order created", false),
        METRICA_FIRST_ORDER_CREATED("First order created", true),
        METRICA_FIRST_ORDER_CREATED_PRECISE("First order created precise", true),
        METRICA_ORDER_APPROVE_BUTTON_TAP("Order approve button tap", false);

        private String text;
        private boolean singleTrack;

        AnalyticsEvent(String text, boolean singleTrack) {
            this.singleTrack = singleTrack;
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
