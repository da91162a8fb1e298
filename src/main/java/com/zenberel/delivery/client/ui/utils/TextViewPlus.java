/*
 * The same as AppCompatTextView with nothing added. The constructors pass their arguments straight
 * through, so layouts can inflate it wherever the base class fits.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view; the font comes from the layout's style.
 */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
