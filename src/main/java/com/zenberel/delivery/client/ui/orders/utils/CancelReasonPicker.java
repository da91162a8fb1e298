/*
 * Provides a tappable field that loads the cancel reasons on demand and then opens a list dialog
 * to choose one. On a tap with no loaded reasons, it shows a progress dialog, creates a fresh
 * CancelReasonsList, subscribes to it and forces an update. onUpdated then closes the progress
 * dialog and either opens the chooser or shows an error. Once reasons are loaded, later taps open
 * the chooser directly. The picker passes itself to the chooser as the selection listener, and
 * updateView shows the chosen reason's name.
 */
package com.zenberel.delivery.client.ui.orders.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.CancelReason;
import com.zenberel.delivery.client.model.CancelReasonsList;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.ui.alerts.DProgressDialog;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;

import java.util.List;

public class CancelReasonPicker extends Picker<CancelReason> implements OnItemSelectedListener<CancelReason>, UpdatableModel.UpdateListener<CancelReasonsList> {
    /**
     * Stays null until the first tap, and is replaced by a new instance whenever it is found
     * empty.
     */
    private CancelReasonsList cancelReasonsList;
    private DProgressDialog progressDialog;


    @Override
    protected void onClick() {
        showPickDialog();
    }

    public void showPickDialog() {
        // An empty list also triggers a reload, so a load that returned nothing is retried on the
        // next tap.
        if (cancelReasonsList == null || cancelReasonsList.isEmpty()) {
            // Remembered so that onUpdated only reacts once a tap has started a load.
            progressDialog = DProgressDialog.show(getContext(), null, null);
            cancelReasonsList = new CancelReasonsList();
            cancelReasonsList.addListener(this);
            // true is the force flag that UpdateListener receives as the force argument of
            // updateStarted.
            cancelReasonsList.update(true);
        } else {
            showChoseDialog();
        }
    }

    private void showChoseDialog() {
        CancelReasonPickerDialog dialog = new CancelReasonPickerDialog(getContext(), cancelReasonsList, this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(getContext().getResources().getString(R.string.pick_cancel_reason_title));
        dialog.show();
    }

    @Override
    protected void updateView() {
        // A null item (nothing chosen) shows empty text instead of calling getName.
        if (item == null) {
            setText("");
        } else {
            setText(item.getName());
        }
    }

    public CancelReasonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelReasonPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateStarted(CancelReasonsList updatableModel, boolean force) {

    }

    @Override
    public void onUpdated(CancelReasonsList updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        // Updates that arrive before any tap has opened a progress dialog are ignored.
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (success) {
                showChoseDialog();
            } else {
                MessageBox.show(R.string.error, R.string.error_during_updating_cancel_reasons);
            }
        }
    }
}
