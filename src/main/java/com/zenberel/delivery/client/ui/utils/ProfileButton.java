/*
 * Sets its look in code in every constructor. It is made clickable and focusable so it takes taps
 * and keyboard focus, its text is centred vertically, and it gets equal padding on all sides.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A row of the info screen: its title, and a tap opens the screen it names.
 */
public class ProfileButton extends AppCompatTextView {

    public ProfileButton(Context context) {
        super(context);
        init();
    }

    public ProfileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels for this screen; for example, a density of 2.0 gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }
}
