/*
 * Maps an animation type number to a new Android time interpolator, making a fresh instance on
 * every call.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Interpolators by number: 0 accelerate-decelerate, 1 linear, 2 accelerate, 3 decelerate.
 */
public final class Interpolators {

    /**
     * Private so that the class is used only through its static method.
     */
    private Interpolators() {
    }

    public static TimeInterpolator get(int type) {
        switch (type) {
            case 1:
                return new LinearInterpolator();
            case 2:
                return new AccelerateInterpolator();
            case 3:
                return new DecelerateInterpolator();
            // Zero and every number other than 1 to 3 land here; for example, both 7 and -1 give
            // accelerate-decelerate.
            default:
                return new AccelerateDecelerateInterpolator();
        }
    }
}
