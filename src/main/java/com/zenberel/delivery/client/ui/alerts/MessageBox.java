/*
 * All overloads end in show(String, String, Icon). The ones taking resource ids first look up the
 * foreground activity to turn the ids into text, and the final overload looks the activity up
 * again to build the dialog on it.
 */
package com.zenberel.delivery.client.ui.alerts;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.utils.Log;

/**
 * A one-button message shown over the activity in the foreground, for code that has no context
 * of its own. With no activity in the foreground the message is only logged.
 */
public final class MessageBox {

    private MessageBox() {
    }

    public static void show(@StringRes int messageRes, @Nullable Icon icon) {
        Activity activity = BaseActivity.getCurrentActivity();
        if (activity == null) {
            Log.e("No activity to show a message on");
            return;
        }
        // A null title leaves the dialog without one.
        show(null, activity.getString(messageRes), icon);
    }

    public static void show(@StringRes int titleRes, @StringRes int messageRes) {
        show(titleRes, messageRes, Icon.NONE);
    }

    public static void show(@StringRes int titleRes, @StringRes int messageRes, @Nullable Icon icon) {
        Activity activity = BaseActivity.getCurrentActivity();
        // This check comes before getString, which needs the activity; the final overload checks
        // again.
        if (activity == null) {
            Log.e("No activity to show a message on");
            return;
        }
        show(activity.getString(titleRes), activity.getString(messageRes), icon);
    }

    public static void show(@StringRes int titleRes, String message, @Nullable Icon icon) {
        Activity activity = BaseActivity.getCurrentActivity();
        if (activity == null) {
            Log.e("No activity to show a message on: " + message);
            return;
        }
        show(activity.getString(titleRes), message, icon);
    }

    public static void show(String message, @Nullable Icon icon) {
        show(null, message, icon);
    }

    /**
     * Returns the dialog shown, or null when no activity could show it.
     */
    @Nullable
    public static AlertDialog show(@Nullable String title, String message, @Nullable Icon icon) {
        Activity activity = BaseActivity.getCurrentActivity();
        // An activity that is finishing is skipped too, since a dialog on it would go away with
        // it.
        if (activity == null || activity.isFinishing()) {
            Log.e("No activity to show a message on: " + message);
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null);
        if (title != null) builder.setTitle(title);
        // Icon.NONE, whose drawable is 0, and a null icon both show no icon.
        if (icon != null && icon.getDrawableRes() != 0) builder.setIcon(icon.getDrawableRes());
        // The dialog is created and shown at once; callers may keep it to dismiss it later.
        return builder.show();
    }
}
