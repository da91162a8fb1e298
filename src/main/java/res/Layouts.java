/*
 * Holds the layout resource id of the profile activity.
 */
package res;

import com.zenberel.delivery.client.R;

/** Layouts of the profile screens. */
public abstract class Layouts {
    public static int profileActivity = R.layout.activity_profile;
}
