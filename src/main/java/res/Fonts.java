/*
 * Holds a font resource id for the profile toolbar title.
 */
package res;

import com.zenberel.delivery.client.R;

/** Fonts of the profile screen. */
public abstract class Fonts {
    public static int toolbarTitle = R.font.profile_toolbar_title;
}
