/*
 * Turns horizontal fling gestures on an activity into calls to the subclass's next() or
 * previous(). Subclasses decide through isSwipeEnabled whether onCreate builds the gesture
 * detector and whether touch events are routed to it. dispatchTouchEvent sends every touch to the
 * detector first and passes the event on only when the detector does not consume it.
 */
package com.zenberel.utils.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenberel.delivery.client.ui.BaseActivity;

public abstract class SwipeActivity extends BaseActivity {
    /**
     * Minimum horizontal travel in pixels for a fling to count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * A fling drifting vertically more than this many pixels is not treated as a swipe.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * Minimum horizontal speed, in pixels per second, for a swipe.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSwipeEnabled()) {
            gestureDetector = new GestureDetector(new SwipeDetector());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled())
            return super.dispatchTouchEvent(ev);
        return gestureDetector != null && gestureDetector.onTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled())
            return false;

        return gestureDetector.onTouchEvent(event);
    }

    protected abstract boolean isSwipeEnabled();

    protected abstract void next();

    protected abstract void previous();

    private class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // Vertical drift is checked first, so a steep diagonal fling calls neither next() nor
            // previous().
            boolean invalidPath = Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH;
            if (!invalidPath) {
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    next();
                    result = true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    previous();
                    result = true;
                }
            }
            return result;
        }
    }
}
