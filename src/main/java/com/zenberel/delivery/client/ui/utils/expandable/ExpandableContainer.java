/*
 * Collapsing happens during measuring: the children are measured as usual, and onMeasure then sets
 * the block's height to zero. setExpanded and setVisibility each compare against the old state
 * first and call the listener only on a real change.
 */
package com.zenberel.delivery.client.ui.utils.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical block whose children are shown while it is expanded and take no room while it is
 * collapsed. It starts expanded; its listener hears each change of the expansion and of its own
 * visibility.
 */
public class ExpandableContainer extends LinearLayout {

    /**
     * onStateChanged is the older name of onExpansionChanged; a listener overrides either one.
     */
    public interface OnStateChangedListener {
        default void onStateChanged(boolean expanded) {
        }

        /**
         * By default this forwards to onStateChanged, so a listener that overrides only
         * onStateChanged still hears changes. setExpanded calls only this method.
         */
        default void onExpansionChanged(boolean isExpanded) {
            onStateChanged(isExpanded);
        }

        default void onVisibilityChanged(boolean isVisible) {
        }
    }

    private boolean expanded = true;
    private OnStateChangedListener listener;

    public ExpandableContainer(Context context) {
        this(context, null);
    }

    public ExpandableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        boolean changed = this.expanded != expanded;
        this.expanded = expanded;
        // Layout is requested even when the state is unchanged.
        requestLayout();
        if (changed && listener != null) listener.onExpansionChanged(expanded);
    }

    /**
     * Collapsed, the block takes no height, so its children keep their own visibility for later.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width from the normal measure is kept; only the height is zeroed.
        if (!expanded) setMeasuredDimension(getMeasuredWidth(), 0);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        // Only VISIBLE counts as visible, so a change from INVISIBLE to GONE reports false again.
        if (changed && listener != null) listener.onVisibilityChanged(visibility == VISIBLE);
    }
}
