package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout photo_view_fragment.
 */
public final class PhotoViewFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView photoView;

    private PhotoViewFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_view_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewFragmentBinding bind(@NonNull View rootView) {
        ImageView photoView = rootView.findViewById(R.id.photoView);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.photoView));
        }
        return new PhotoViewFragmentBinding((LinearLayout) rootView, photoView);
    }
}
