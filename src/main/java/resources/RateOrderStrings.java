/*
 * Holds the string resource ids used by the rate order screen.
 */
package resources;

import com.zenberel.delivery.client.R;

/**
 * Texts of the rate order screen.
 */
public abstract class RateOrderStrings {
    public static int title = R.string.rate_order_title;
    public static int submitRating = R.string.fragment_rate_order_submit_button;
    public static int ratingNotSelected = R.string.rate_order_rating_not_selected;
    public static int ok = R.string.rate_order_ok;
    public static int unknownError = R.string.rate_order_unknown_error;
}
