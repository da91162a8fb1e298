/*
 * Binds the item_code layout, a LinearLayout root with one ImageView and one TextView. bind checks
 * image first and text second with nested tests, so the single throw at the end reports whichever
 * id was looked up last.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout item_code.
 */
public final class ItemCodeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private ItemCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_code, parent, false);
        // A null parent skips attaching even when attachToParent is true, and the root is then
        // returned detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCodeBinding bind(@NonNull View rootView) {
        // id starts at the image id. If image is missing, the test fails before id is reassigned,
        // so the message names image. If only text is missing, id already holds the text id.
        int id = R.id.image;
        ImageView image = rootView.findViewById(id);
        if (image != null) {
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new ItemCodeBinding((LinearLayout) rootView, image, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
