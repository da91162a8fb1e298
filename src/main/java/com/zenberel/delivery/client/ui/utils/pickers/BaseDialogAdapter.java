/*
 * Feeds a picker dialog's ListView from a private copy of the item list; subclasses only fill a
 * row in bindView, while row creation and reuse stay here.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenberel.delivery.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a picker dialog: one picker_dialog_item row per item, filled by {@link #bindView}.
 */
public abstract class BaseDialogAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<T> items;

    protected BaseDialogAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        // Copied so later changes to the caller's list can't reach the adapter, whose count the
        // ListView would not know had changed.
        this.items = new ArrayList<>(items);
    }

    protected abstract void bindView(T item, View v);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list never changes after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its previous item, so bindView must set every part of the
        // row.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.picker_dialog_item, parent, false);
        bindView(getItem(position), view);
        return view;
    }
}
