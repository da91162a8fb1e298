/*
 * Keyboard, view-id and agreement-text helpers; the keyboard ones reach InputMethodManager through
 * the view's own Context, while the agreement text is built from string resources read through the
 * application Context in AppContext.
 */
package com.zenberel.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import core.AppContext;
import com.zenberel.delivery.client.R;

/**
 * Small view helpers shared by the older screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showKeyboard(View view) {
        if (view == null) return;
        // Focus comes first so the view is the input target when showSoftInput runs.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard opened for the view's window.
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides by window token, so the keyboard closes for whichever field of that window
            // holds it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * The agreement sentence names the button the user is about to press; the part that links to
     * the terms is underlined.
     */
    public static Spanned formatAgreementString(String buttonText) {
        Context context = AppContext.applicationContext();
        String terms = context.getString(R.string.agreement_terms_link);
        // The button text and the terms text are format arguments, so where they land depends on
        // the translation.
        String text = context.getString(R.string.agreement_format, buttonText, terms);
        SpannableString result = new SpannableString(text);
        // If the terms text occurs more than once the last occurrence is underlined; if it is
        // absent, nothing is.
        int start = text.lastIndexOf(terms);
        if (start >= 0) {
            result.setSpan(new UnderlineSpan(), start, start + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
