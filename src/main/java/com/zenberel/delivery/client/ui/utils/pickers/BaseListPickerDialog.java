/*
 * Builds its ListView in onCreate and turns a tap on a row into one call to the listener, made
 * after the dialog has closed itself.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

/**
 * A dialog with a list to pick one item from; the subclass sets {@link #adapter} on
 * {@link #listView} in its onCreate. A tap hands the item to the listener and closes the dialog.
 */
public abstract class BaseListPickerDialog<T> extends Dialog {

    private final OnItemSelectedListener<T> listener;
    protected ListView listView;
    protected BaseDialogAdapter<T> adapter;

    protected BaseListPickerDialog(Context context, OnItemSelectedListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must call this first, since listView exists only afterwards, and must set
        // adapter before the first tap or the item lookup fails.
        super.onCreate(savedInstanceState);
        listView = new ListView(getContext());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read before dismiss; the listener may be null, in which case the tap
            // only closes the dialog.
            T item = adapter.getItem(position);
            dismiss();
            if (listener != null) listener.onItemSelected(item);
        });
        setContentView(listView);
    }
}
