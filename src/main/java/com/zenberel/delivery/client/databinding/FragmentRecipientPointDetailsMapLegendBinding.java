/*
 * Gives typed access to the LinearLayout root of layout
 * fragment_recipient_point_details_map_legend with its title, close button, two hint texts and a
 * legend RecyclerView. The inflate overloads create the tree and pass its root to bind. bind finds
 * each child by ID in order and throws a NullPointerException naming the first one missing, so a
 * returned binding always has all five views.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout fragment_recipient_point_details_map_legend.
 */
public final class FragmentRecipientPointDetailsMapLegendBinding implements ViewBinding {

    /**
     * Holds the view given to bind, cast to LinearLayout; getRoot returns it, while the other
     * fields come from lookups inside it.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * An ImageView, so the layout must declare an ImageView or subclass under this ID, or bind
     * fails with ClassCastException.
     */
    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.TextView topHintText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView legendRecyclerView;

    @NonNull
    public final android.widget.TextView bottomHintText;

    private FragmentRecipientPointDetailsMapLegendBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.TextView topHintText, @NonNull androidx.recyclerview.widget.RecyclerView legendRecyclerView, @NonNull android.widget.TextView bottomHintText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.topHintText = topHintText;
        this.legendRecyclerView = legendRecyclerView;
        this.bottomHintText = bottomHintText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecipientPointDetailsMapLegendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipientPointDetailsMapLegendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recipient_point_details_map_legend, parent, false);
        // With attachToParent true but a null parent, the add is skipped without error and the
        // binding wraps an unattached root.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipientPointDetailsMapLegendBinding bind(@NonNull View rootView) {
        // id tracks the ID being looked up so each throw can name it. For example, a missing
        // topHintText stops bind there and the message names topHintText, even if bottomHintText
        // is missing too.
        int id;
        id = R.id.titleText;
        android.widget.TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.closeButton;
        android.widget.ImageView closeButton = rootView.findViewById(id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.topHintText;
        android.widget.TextView topHintText = rootView.findViewById(id);
        if (topHintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.legendRecyclerView;
        // bind only checks that legendRecyclerView exists and has the right type; it sets no
        // adapter or layout manager.
        androidx.recyclerview.widget.RecyclerView legendRecyclerView = rootView.findViewById(id);
        if (legendRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.bottomHintText;
        android.widget.TextView bottomHintText = rootView.findViewById(id);
        if (bottomHintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
        return new FragmentRecipientPointDetailsMapLegendBinding((android.widget.LinearLayout) rootView, titleText, closeButton, topHintText, legendRecyclerView, bottomHintText);
    }
}
