/*
 * MessageBuilder gathers the title, the message, up to two buttons and whether the dialog can be
 * cancelled. create() turns these into an AlertDialog on the foreground activity without showing
 * it.
 */
package com.zenberel.delivery.client.ui.alerts;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zenberel.delivery.client.ui.BaseActivity;

/**
 * Questions to the user with up to two answers, shown over the activity in the foreground.
 */
public final class Messenger {

    private Messenger() {
    }

    public static class MessageBuilder {
        @Nullable private CharSequence title;
        @Nullable private CharSequence message;
        /**
         * A button text of 0, the default, means that button is left out.
         */
        private int positiveText;
        @Nullable private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        @Nullable private DialogInterface.OnClickListener negativeListener;
        /**
         * The dialog is cancelable by default, so back or an outside tap closes it unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public MessageBuilder setTitle(@StringRes int titleRes) {
            // The text is resolved now, not in create(), from the activity in the foreground at
            // this call.
            this.title = text(titleRes);
            return this;
        }

        public MessageBuilder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        public MessageBuilder setMessage(@StringRes int messageRes) {
            this.message = text(messageRes);
            return this;
        }

        public MessageBuilder setMessage(@Nullable CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Calling this again replaces the earlier text and listener, since there is only one
         * positive button.
         */
        public MessageBuilder setPositiveButton(@StringRes int textRes, @Nullable DialogInterface.OnClickListener listener) {
            this.positiveText = textRes;
            this.positiveListener = listener;
            return this;
        }

        public MessageBuilder setNegativeButton(@StringRes int textRes, @Nullable DialogInterface.OnClickListener listener) {
            this.negativeText = textRes;
            this.negativeListener = listener;
            return this;
        }

        public MessageBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds the dialog on the activity in the foreground; call show() on it.
         */
        public AlertDialog create() {
            Activity activity = BaseActivity.getCurrentActivity();
            if (activity == null) {
                // Unlike MessageBox, which only logs, a missing activity here reaches the caller
                // as an exception.
                throw new IllegalStateException("No activity in the foreground to show the message on");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            // A null listener still gives a button that closes the dialog when pressed.
            if (positiveText != 0) builder.setPositiveButton(positiveText, positiveListener);
            if (negativeText != 0) builder.setNegativeButton(negativeText, negativeListener);
            return builder.create();
        }

        @Nullable
        private static CharSequence text(@StringRes int res) {
            Activity activity = BaseActivity.getCurrentActivity();
            // With no activity in the foreground the text becomes null, and the dialog is built
            // without it.
            return activity != null ? activity.getText(res) : null;
        }
    }
}
