/*
 * Button that applies FontsManager's Roboto Medium typeface in all three constructors, and skips
 * it in the layout editor preview (isInEditMode) so that the preview does not depend on
 * FontsManager.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonPlus extends AppCompatButton {

    public ButtonPlus(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ButtonPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        Typeface tf = FontsManager.getTypeface(FontsManager.ROBOTO_MEDIUM);
        setTypeface(tf);
    }
}
