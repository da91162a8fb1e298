/*
 * Gives readable names to ints, nearly all copied from R's layout and id entries when the class is
 * initialized, plus one fixed literal. The fields are public, static and not final, so callers may
 * reassign them.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class ResourceIds {
    /**
     * A literal rather than an R entry, so it does not follow changes to R.
     */
    public static int iwtcenter = 2131427331;

    // named members the code reads
    public static int phoneNumberValidationActivityTitle = R.id.phoneNumberValidationActivityTitle;
    public static int dropdownViewLayout = R.layout.dropdown_view;
    // layouts the main screen inflates
    public static int bottomNavigationContainer = R.layout.bottom_navigation_container;
    public static int greetingPanel = R.layout.greeting_panel;
    public static int conferenceBadge = R.layout.conference_badge;
    public static int promoTooltip = R.layout.promo_tooltip;
    public static int activity_app_report = R.layout.activity_app_report;
    // layouts of the order detail screen
    public static int orderStatusIndicatorLayout = R.layout.order_status_indicator;
    public static int detail_recipient_point = R.id.detail_recipient_point;
    public static int client_notification_settings = R.id.client_notification_settings;
}
