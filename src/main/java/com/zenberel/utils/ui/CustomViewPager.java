/*
 * Screens touch events before ViewPager handles them: the intercept and touch paths both ask
 * isSwipeAllowed, and a refused event is neither intercepted nor consumed. The down event's x is
 * kept and every move is judged by its total offset from it.
 */
package com.zenberel.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipes can be limited to one direction or turned off; pages can still be
 * changed in code.
 */
public class CustomViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }

    private SwipeDirection direction = SwipeDirection.ALL;
    private float initialX;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    /**
     * LEFT allows only swipes towards the previous page (finger moving right), RIGHT only towards
     * the next one.
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.ALL) {
            return true;
        }
        if (direction == SwipeDirection.NONE) {
            return false;
        }
        // Down is always allowed so the pager can track the gesture; only moves are judged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example with RIGHT: down at x 300 and a move to 340 gives diffX 40, a drag towards
            // the previous page, so it is refused; at 260, diffX -40 passes.
            float diffX = event.getX() - initialX;
            if (diffX > 0 && direction == SwipeDirection.RIGHT) {
                return false;
            }
            if (diffX < 0 && direction == SwipeDirection.LEFT) {
                return false;
            }
        }
        // Up, cancel, other actions and a move with diffX 0 pass through.
        return true;
    }
}
