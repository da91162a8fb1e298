/*
 * Asks for a number keyboard and reports the value after every edit. A TextWatcher added in each
 * constructor calls the listener from afterTextChanged with getValue, so the listener always gets
 * the digit-only string, never the raw text. Text set from code fires the same watcher.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a weight in whole kilograms. Its value is the figures typed; the listener hears
 * every change of it.
 */
public class WeightEditText extends AppCompatEditText {

    public interface OnValueChangedListener {
        void onValueChanged(String value);
    }

    private OnValueChangedListener onValueChangedListener;

    public WeightEditText(Context context) {
        super(context);
        init();
    }

    public WeightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The number input type only shapes the keyboard; pasted or set text can still hold other
        // characters, which getValue drops.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set, such as text from the layout, are not
                // reported.
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(getValue());
                }
            }
        });
    }

    /** Replaces any earlier listener. */
    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    /** The figures typed, without anything else; empty when none. */
    public String getValue() {
        CharSequence text = getText();
        StringBuilder result = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Character.isDigit also accepts digits of other scripts. "12 kg" gives "12", and
                // an empty field gives an empty string, not "0".
                if (Character.isDigit(text.charAt(i))) {
                    result.append(text.charAt(i));
                }
            }
        }
        return result.toString();
    }
}
