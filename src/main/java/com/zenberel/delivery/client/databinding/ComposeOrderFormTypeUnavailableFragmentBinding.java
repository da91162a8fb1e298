/*
 * Binds the three text views of a layout with a LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind finds title, message and highlight by ID in that order and throws
 * on the first one missing. The object then holds final references to them.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_form_type_unavailable_fragment, as the generated one. */
public final class ComposeOrderFormTypeUnavailableFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView highlight;

  /**
   * Reachable only through bind, after every view has been checked for null.
   */
  private ComposeOrderFormTypeUnavailableFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull TextView highlight) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.highlight = highlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderFormTypeUnavailableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderFormTypeUnavailableFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so bind always sees this layout's root; passing true with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.compose_order_form_type_unavailable_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderFormTypeUnavailableFragmentBinding bind(@NonNull View rootView) {
    // If title is found but message is not, the exception names message and highlight is never
    // looked up.
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView message = rootView.findViewById(R.id.message);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message));
    }
    TextView highlight = rootView.findViewById(R.id.highlight);
    if (highlight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.highlight));
    }
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ComposeOrderFormTypeUnavailableFragmentBinding((LinearLayout) rootView, title, message, highlight);
  }
}
