/*
 * Adds two helpers to AppCompatEditText and applies no mask while typing. Separators stay in the
 * text until it is read through getUnmaskedText.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field for values typed with separators, such as phone numbers: "+91 98765-43210" is
 * shown as typed and read back unmasked as "919876543210" (letters and digits only).
 */
public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the text and puts the cursor after it. */
    public void setMaskedText(String text) {
        setText(text);
        // The null check guards the cursor move; a selection at the text's length puts the cursor
        // after the last character.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    public String getUnmaskedText() {
        CharSequence text = getText();
        StringBuilder result = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Character.isLetterOrDigit also keeps letters and digits of other scripts. A null
                // or empty text gives an empty string.
                if (Character.isLetterOrDigit(text.charAt(i))) {
                    result.append(text.charAt(i));
                }
            }
        }
        return result.toString();
    }
}
