/*
 * Shows a dialog in which the user picks a cancel reason and confirms the cancellation of one
 * order. The buttons and picker are looked up and wired in onCreate, so they are only live once
 * the dialog has been shown. Confirming without a reason shows an info message. Confirming with a
 * reason runs a CancelOrderTask for the stored order id. When that task completes, the dialog
 * closes, and the current activity is finished if it is the order detail screen.
 */
package com.zenberel.delivery.client.ui.orders.utils;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.CancelOrderTask;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.model.CancelReason;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;

public class CancelOrderDialog extends AlertDialog {
    private ButtonPlus cancelOrderButton;
    private ButtonPlus cancelButton;
    private CancelReasonPicker cancelReasonPicker;
    /**
     * Captured in the constructor and passed unchanged to the task; it is not checked for null
     * here.
     */
    private Long orderId;

    public CancelOrderDialog(@NonNull Context context, Long orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain these ids with these view types: a mismatched type fails the
        // cast, and a missing id yields null and fails at setOnClickListener.
        setContentView(R.layout.cancel_order_dialog);
        cancelButton = (ButtonPlus) findViewById(R.id.cancelButton);
        cancelOrderButton = (ButtonPlus) findViewById(R.id.cancelOrderButton);
        cancelReasonPicker = (CancelReasonPicker) findViewById(R.id.cancelReasonPicker);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem is treated as null when the user has not picked a reason yet.
                CancelReason cancelReason = cancelReasonPicker.getItem();
                if (cancelReason == null) {
                    MessageBox.show(R.string.please_select_cancel_reason, Icon.INFO);
                } else {
                    CancelOrderTask cancelOrderTask =
                            new CancelOrderTask(orderId, cancelReason, getContext());
                    cancelOrderTask.addOnTaskListener(new OnTaskListener() {
                        @Override
                        public void onTaskComplete(Response response) {
                            dismiss();
                            // equals on the class matches DetailOrderActivity exactly, so a
                            // subclass of it would not be finished.
                            if (BaseActivity.getCurrentActivity().
                                    getClass().equals(DetailOrderActivity.class)) {
                                BaseActivity.getCurrentActivity().finish();
                            }
                        }

                        // On failure the dialog stays open with the chosen reason, so the user can
                        // press the button again; nothing is reported from here.
                        @Override
                        public void onTaskFailed(Response response) {

                        }
                    });
                    // The dialog stays on screen until onTaskComplete dismisses it.
                    cancelOrderTask.execute();
                }
            }
        });
    }
}
