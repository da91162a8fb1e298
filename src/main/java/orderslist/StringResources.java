package orderslist;

import com.zenberel.delivery.client.R;

/** String resources of the orders tab. */
public abstract class StringResources {
  public static int activeOrdersTabTitle = R.string.orders_list_active_tab_title;
  public static int completedOrdersTabTitle = R.string.orders_list_completed_tab_title;
  public static int recipientPointsTabTitle = R.string.orders_list_recipient_points_tab_title;
  public static int ordersListTitle = R.string.orders_list_title;
  public static int ordersListSubtitle = R.string.orders_list_subtitle;
  public static int bannerTitle = R.string.orders_page_banner_title;
  public static int bannerSubtitle = R.string.orders_page_banner_subtitle;
  public static int primaryTitle = R.string.orders_page_primary_title;
  public static int primarySubtitle = R.string.orders_page_primary_subtitle;
  public static int secondaryTitle = R.string.orders_page_secondary_title;
  public static int secondarySubtitle = R.string.orders_page_secondary_subtitle;
  public static int firstActionTitle = R.string.orders_page_first_action_title;
  public static int firstActionSubtitle = R.string.orders_page_first_action_subtitle;
  public static int secondActionTitle = R.string.orders_page_second_action_title;
  public static int secondActionSubtitle = R.string.orders_page_second_action_subtitle;
  public static int conferenceTurkey = R.string.orders_page_conference_turkey;
  public static int conferenceSyria = R.string.orders_page_conference_syria;
  public static int contactPersonWarning = R.string.orders_page_contact_person_warning;
  public static int contactPhoneWarning = R.string.orders_page_contact_phone_warning;
  public static int endorsement = R.string.orders_page_endorsement;
  public static int etaLabel = R.string.orders_page_eta_label;
  public static int expectedTime = R.string.orders_page_expected_time;
  public static int loadError = R.string.orders_page_load_error;
  public static int orderNumber = R.string.orders_page_order_number;
  public static int plannedDayTime = R.string.orders_page_planned_day_time;
  public static int plannedTime = R.string.orders_page_planned_time;
  public static int ratingPromo = R.string.orders_page_rating_promo;
  public static int statusActive = R.string.orders_page_status_active;
  public static int statusAvailable = R.string.orders_page_status_available;
  public static int statusCanceled = R.string.orders_page_status_canceled;
  public static int statusCompleted = R.string.orders_page_status_completed;
  public static int statusCourierOnWay = R.string.orders_page_status_courier_on_way;
  public static int statusDelayed = R.string.orders_page_status_delayed;
  public static int statusNew = R.string.orders_page_status_new;
  public static int statusPlanned = R.string.orders_page_status_planned;
  public static int statusReactivated = R.string.orders_page_status_reactivated;
  public static int statusSuspendedPlanned = R.string.orders_page_status_suspended_planned;
  public static int recipientPointsEmpty = R.string.recipient_points_empty;
  public static int recipientPointDelivered = R.string.recipient_point_delivered;
  public static int recipientPointOnTheWay = R.string.recipient_point_on_the_way;
  public static int recipientPointWaiting = R.string.recipient_point_waiting;
  public static int unauthorizedOrdersTitle = R.string.unauthorized_orders_title;
  public static int unauthorizedOrdersNoDeliveryTypesTitle = R.string.unauthorized_orders_no_delivery_types_title;
  public static int unauthorizedOrdersNoDeliveryTypesInfo = R.string.unauthorized_orders_no_delivery_types_info;
  public static int unauthorizedOrdersCta = R.string.unauthorized_orders_cta;
  public static int unauthorizedOrdersAuthorize = R.string.unauthorized_orders_authorize;
}
