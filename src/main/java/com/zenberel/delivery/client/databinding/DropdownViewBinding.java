/*
 * Binds the single TextView of a merge layout. A merge layout's views are added straight into a
 * caller's parent, so the binding's root is that parent and not a view of its own.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout dropdown_view (a merge layout: its views belong to the parent).
 */
public final class DropdownViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    private DropdownViewBinding(@NonNull View rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no detached overload, because a merge layout needs a parent to inflate into. The
     * two-argument inflate attaches to the parent, and bind then searches the whole parent. If the
     * parent already holds a view with R.id.textView, or inflate runs twice on it, findViewById
     * returns the first depth-first match, which need not be the newly added view.
     */
    @NonNull
    public static DropdownViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.dropdown_view, parent);
        return bind(parent);
    }

    @NonNull
    public static DropdownViewBinding bind(@NonNull View rootView) {
        TextView textView = rootView.findViewById(R.id.textView);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.textView));
        }
        // rootView is kept uncast as View because it may be the caller's parent, of whatever
        // class.
        return new DropdownViewBinding(rootView, textView);
    }
}
