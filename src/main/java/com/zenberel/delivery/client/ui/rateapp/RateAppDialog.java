/*
 * A single flag in a private preferences file records whether the dialog was ever shown.
 * shouldShowRateAppDialog reads the flag. showRateAppDialog sets it and then builds the dialog
 * through Messenger, whose positive button calls StoreLauncher.openInPlayStore.
 */
package com.zenberel.delivery.client.ui.rateapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.resources.StoreLauncher;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.alerts.Messenger;

/**
 * Asks a client who has just rated an order well to rate the app in the store. It is asked once:
 * after the dialog has been shown it is not due again.
 */
public final class RateAppDialog {
    private static final String PREFERENCES = "rate_app";
    private static final String KEY_SHOWN = "rate_app_dialog_shown";

    private RateAppDialog() {
    }

    public static boolean shouldShowRateAppDialog(Context context) {
        // A missing key reads as false, so on a fresh install the dialog is due.
        return !preferences(context).getBoolean(KEY_SHOWN, false);
    }

    public static void showRateAppDialog(final Context context) {
        // The flag is set before the dialog appears, so dismissing it or choosing later still
        // counts as shown. apply writes the flag in the background.
        preferences(context).edit().putBoolean(KEY_SHOWN, true).apply();
        new Messenger.MessageBuilder()
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StoreLauncher.INSTANCE.openInPlayStore(context, null);
                    }
                })
                .setNegativeButton(R.string.rate_app_later, null)
                .create()
                .show();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
