package orderlist;

import com.zenberel.delivery.client.R;

/** Drawable resources of the orders tab. */
public abstract class DrawableIds {
  public static int newYearBuyoutIcon = R.drawable.orders_list_new_year_buyout_icon;
  public static int diwaliBuyoutIcon = R.drawable.orders_list_diwali_buyout_icon;
  public static int selectedTabBackground = R.drawable.orders_list_selected_tab_background;
  public static int outlinedDot = R.drawable.ic_order_address_circle_with_stroke_dot;
  public static int filledDot = R.drawable.ic_order_address_circle_dot;
  public static int noDeliveryTypesIcon = R.drawable.orders_list_no_delivery_types_icon;
}
