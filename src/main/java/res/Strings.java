/*
 * Holds string resource ids for the profile pages and the weight text.
 */
package res;

import com.zenberel.delivery.client.R;

/** Texts of the profile screen and the order form. */
public abstract class Strings {
    public static int helpPageTitle = R.string.profile_help_page_title;
    public static int webPageTitle = R.string.profile_web_page_title;
    public static int brief_weight_kg = R.string.brief_weight_kg;
}
