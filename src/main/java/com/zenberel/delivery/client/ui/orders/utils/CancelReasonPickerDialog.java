/*
 * Shows the loaded cancel reasons as a list of names, built on BaseListPickerDialog. The
 * constructor hands the selection listener to the base class and keeps the reasons list. onCreate
 * copies the reasons into a new list, wraps the copy in CancelReasonAdapter and sets it on the
 * inherited listView.
 */
package com.zenberel.delivery.client.ui.orders.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.CancelReason;
import com.zenberel.delivery.client.model.CancelReasonsList;
import com.zenberel.delivery.client.ui.utils.pickers.BaseDialogAdapter;
import com.zenberel.delivery.client.ui.utils.pickers.BaseListPickerDialog;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonPickerDialog extends BaseListPickerDialog<CancelReason> {
    private CancelReasonsList cancelReasonsList;

    public CancelReasonPickerDialog(Context context, CancelReasonsList cancelReasonsList, OnItemSelectedListener<CancelReason> listener) {
        super(context, listener);
        this.cancelReasonsList = cancelReasonsList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy is a snapshot taken when the dialog is created, so later changes to
        // cancelReasonsList do not reach this adapter.
        List<CancelReason> result = new ArrayList<>();
        for (CancelReason cancelReason : cancelReasonsList.getItems()) {
            result.add(cancelReason);
        }
        // This must run after super.onCreate, because adapter and listView are base-class fields
        // and listView is used here.
        adapter = new CancelReasonAdapter(getContext(), result);
        listView.setAdapter(adapter);
    }

    public class CancelReasonAdapter extends BaseDialogAdapter<CancelReason> {

        CancelReasonAdapter(Context context, List<CancelReason> items) {
            super(context, items);
        }

        @Override
        protected void bindView(CancelReason item, View v) {
            // The row layout used by BaseDialogAdapter must contain a TextView with id text1.
            TextView text1 = (TextView) v.findViewById(R.id.text1);
            text1.setText(item.getName());
        }
    }
}
