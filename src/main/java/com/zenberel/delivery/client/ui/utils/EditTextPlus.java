/*
 * Adds nothing to AppCompatEditText. The three constructors pass straight through, so layouts and
 * code can create it just like the base class.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit field; the font comes from the layout's style.
 */
public class EditTextPlus extends AppCompatEditText {

    public EditTextPlus(Context context) {
        super(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
