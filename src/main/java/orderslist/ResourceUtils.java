package orderslist;

import com.zenberel.delivery.client.R;

/** Text appearances of the orders tab's page tabs. */
public abstract class ResourceUtils {
  public static int selectedTabTextAppearance = R.style.OrdersListSelectedTabText;
  public static int unselectedTabTextAppearance = R.style.OrdersListUnselectedTabText;
}
