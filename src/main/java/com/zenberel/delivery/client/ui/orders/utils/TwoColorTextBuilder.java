/*
 * Builds the text "marked: base" as one spannable string. The whole string is first colored with
 * baseColor, then the prefix is overlaid with markedColor. For example, "Total" and "5" give
 * "Total: 5", with characters 0..5 in the marked color and ": 5" in the base color.
 */
package com.zenberel.delivery.client.ui.orders.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TwoColorTextBuilder {
    private int baseColor;
    private int markedColor;

    public TwoColorTextBuilder(int baseColor, int markedColor) {
        this.baseColor = baseColor;
        this.markedColor = markedColor;
    }

    public SpannableStringBuilder getColoredText(String markedColorText, String baseColorText) {
        String finalText = markedColorText + ": " + baseColorText;
        SpannableStringBuilder colored = new SpannableStringBuilder(finalText);
        // EXCLUSIVE_INCLUSIVE lets this span grow over text later inserted at its end, so appended
        // text keeps the base color.
        colored.setSpan(new ForegroundColorSpan(baseColor), 0, finalText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span ends at the label's length, so the ": " separator keeps the base color.
        colored.setSpan(new ForegroundColorSpan(markedColor), 0, markedColorText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return colored;
    }
}
