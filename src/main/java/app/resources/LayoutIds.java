package app.resources;

import com.zenberel.delivery.client.R;

/**
 * This single mutable static int is read at run time, not inlined into callers.
 */
public abstract class LayoutIds {
  public static int layoutIdA = 2130968745;
  public static int addressItem = R.layout.address_item;
  public static int generalInfoItem = R.layout.general_info;
}
