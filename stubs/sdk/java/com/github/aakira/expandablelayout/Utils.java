// Stand-in for the expandable-layout library's Utils (not served by Maven Central): its interpolators by number.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Utils {

    public static final int LINEAR_INTERPOLATOR = 0;
    public static final int ACCELERATE_INTERPOLATOR = 1;
    public static final int DECELERATE_INTERPOLATOR = 2;
    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 3;

    private Utils() {
    }

    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case ACCELERATE_INTERPOLATOR:
                return new AccelerateInterpolator();
            case DECELERATE_INTERPOLATOR:
                return new DecelerateInterpolator();
            case ACCELERATE_DECELERATE_INTERPOLATOR:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
