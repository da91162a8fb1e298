package orderslist;

import com.zenberel.delivery.client.R;

/** Color resources of the orders tab. */
public abstract class ColorResources {
  public static int labelColor = R.color.orders_list_label;
  public static int textColor = R.color.orders_list_text;
  public static int highlightColor = R.color.orders_list_highlight;
  public static int selectedTabTextColor = R.color.orders_list_selected_tab_text;
  public static int unselectedTabTextColor = R.color.orders_list_unselected_tab_text;
  public static int SURFACE = R.color.orders_list_surface;
  public static int ACCENT = R.color.orders_list_accent;
}
