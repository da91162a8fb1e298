/*
 * Binds the fragment_recipient_point_details_fullscreen tree, holding its ConstraintLayout root
 * plus a close ImageView and an order-name TextView. inflate creates the tree and hands it to
 * bind. bind checks both ids in turn and throws a NullPointerException naming the first one it
 * does not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberel.delivery.client.R;

/**
 * Binding of layout fragment_recipient_point_details_fullscreen.
 */
public final class FragmentRecipientPointDetailsFullscreenBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.TextView orderNameText;

    private FragmentRecipientPointDetailsFullscreenBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.TextView orderNameText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.orderNameText = orderNameText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecipientPointDetailsFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipientPointDetailsFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recipient_point_details_fullscreen, parent, false);
        // The parent != null test means that a true attachToParent with a null parent is skipped
        // without error, and the returned root stays detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipientPointDetailsFullscreenBinding bind(@NonNull View rootView) {
        // One id variable is reused for each lookup, so the same expression builds the error
        // message for whichever view is missing.
        int id;
        id = R.id.closeButton;
        android.widget.ImageView closeButton = rootView.findViewById(id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.orderNameText;
        android.widget.TextView orderNameText = rootView.findViewById(id);
        if (orderNameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Both children have passed their null checks by now. The cast throws ClassCastException
        // if the root is not a ConstraintLayout.
        return new FragmentRecipientPointDetailsFullscreenBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeButton, orderNameText);
    }
}
