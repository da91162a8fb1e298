/*
 * show() sets up and displays the dialog in one call and hands it back, and the caller must
 * dismiss it.
 */
package com.zenberel.delivery.client.ui.alerts;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * An indeterminate progress dialog that cannot be cancelled by the user.
 */
public class DProgressDialog extends ProgressDialog {

    public DProgressDialog(Context context) {
        super(context);
    }

    public static DProgressDialog show(Context context, CharSequence title, CharSequence message) {
        DProgressDialog dialog = new DProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Back presses and taps outside do not close it, so only dismiss() ends it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
