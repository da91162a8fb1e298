/*
 * Static helpers that show or hide the soft keyboard for a view, take the underline off link spans
 * in text, and check whether an activity may start network work. Each looks up its system service
 * on every call and does nothing, or answers false, when the service is missing.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and small screen helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a weak request, and the keyboard only appears for a view that has
            // focus.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides by the view's window token, so any attached view in that window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces every link span with one drawn without an underline; the links still work.
     */
    public static void removeUnderlines(Spannable text) {
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Start, end and flags are reused so the new span covers the same text and behaves the
            // same when the text is edited.
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, flags);
        }
    }

    /**
     * Whether work that needs the server can start: the activity is alive and the device is online.
     */
    public static boolean canProceed(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No active network gives null and so false; a network that is present but not connected
        // also gives false.
        return info != null && info.isConnected();
    }
}
