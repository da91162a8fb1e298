/*
 * Draws up to two arrows as compound drawables of a text view, one on the left and one on the
 * right. Each setter records its flag and then redraws both sides, so setting one arrow never
 * clears the other.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenberel.delivery.client.R;

/**
 * A back or forward button of the step navigation bar: an arrow on the side it leads to.
 */
public class NavigationButton extends AppCompatTextView {
    private boolean leftArrow;
    private boolean rightArrow;

    public NavigationButton(Context context) {
        super(context);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeftArrowVisibility(boolean visible) {
        leftArrow = visible;
        updateArrows();
    }

    public void setRightArrowVisibility(boolean visible) {
        rightArrow = visible;
        updateArrows();
    }

    private void updateArrows() {
        // 0 means no drawable on that side. Top and bottom always stay empty.
        setCompoundDrawablesWithIntrinsicBounds(leftArrow ? R.drawable.ic_arrow_back : 0, 0, rightArrow ? R.drawable.ic_visit_arrow : 0, 0);
    }
}
