/*
 * Collects layout resource ids in one place, so callers can refer to them through this class
 * instead of R. One id is a bare integer literal, and the rest are copied from R.layout when the
 * class is initialised. The fields are static and not final, so any code may reassign them, and
 * every later reader then sees the new value.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class LayoutIds {
  /**
   * This literal has no R.layout entry behind it, unlike every other field here.
   */
  public static int layoutIdA = 2130968745;
  public static int addressItem = R.layout.address_item;
  public static int activity_registration = R.layout.activity_registration;
  public static int generalInfoItem = R.layout.general_info;
  /**
   * From here on, each item_order_* field reads the R.layout entry of the same name.
   */
  public static int item_order_description = R.layout.item_order_description;
  public static int item_order_docs = R.layout.item_order_docs;
  public static int item_order_empty = R.layout.item_order_empty;
  public static int item_order_map = R.layout.item_order_map;
  public static int item_order_status = R.layout.item_order_status;
  public static int item_order_address = R.layout.item_order_address;
  public static int item_order_tracking_url = R.layout.item_order_tracking_url;
  public static int item_order_attachment = R.layout.item_order_attachment;
  public static int orderDetailPlaceholder = R.layout.order_detail_placeholder;
  public static int orderDetailRecycler = R.layout.order_detail_recycler;
  public static int activityPhoneNumberValidation = R.layout.activity_phone_number_validation;
  public static int activity_host = R.layout.activity_host;
  public static int activityPaymentMethodsProfile = R.layout.activity_payment_methods_profile;
  public static int activity_detail_recipient_point = R.layout.activity_detail_recipient_point;
}
