package orderslist;

import com.zenberel.delivery.client.R;

/** View ids of the orders tab's pages. */
public abstract class ResourceIds {
  public static int volumeDiscountContainer = R.id.volumeDiscountContainer;
  public static int childFragmentContainer = R.id.childFragmentContainer;
}
