/*
 * Holds the style resource id of the collapsed toolbar title.
 */
package res;

import com.zenberel.delivery.client.R;

/** Text styles of the profile screen. */
public abstract class Styles {
    public static int collapsedToolbarTitle = R.style.ProfileCollapsedToolbarTitle;
}
