/*
 * Holds the integer resource id of the rotation animation duration.
 */
package resources;

import com.zenberel.delivery.client.R;

public abstract class IntegerIds {
    public static int rotation_animation_duration = R.integer.rotation_animation_duration;
}
