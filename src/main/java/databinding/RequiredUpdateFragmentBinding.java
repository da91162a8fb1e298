/*
 * Binds the required_update_fragment screen: a LinearLayout with title and message texts, an
 * update Button, and support and dev-menu TextViews. inflate creates the tree and passes it to
 * bind. bind resolves the five ids in order and throws at the first missing one. Once built, the
 * holder keeps fixed references to the views for the life of the tree it was bound to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout required_update_fragment, as the generated one. */
public final class RequiredUpdateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView supportView;

  @NonNull
  public final TextView devMenuView;

  /**
   * Private, so instances only come from bind, which has already checked each view for null.
   */
  private RequiredUpdateFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView messageView, @NonNull Button updateButton, @NonNull TextView supportView, @NonNull TextView devMenuView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.updateButton = updateButton;
    this.supportView = supportView;
    this.devMenuView = devMenuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequiredUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequiredUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to compute layout params. attachToParent true adds the
    // root with addView, which needs a non-null parent, and the root is returned in both cases.
    View root = inflater.inflate(R.layout.required_update_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequiredUpdateFragmentBinding bind(@NonNull View rootView) {
    // Lookups follow constructor order. The first missing id ends the call, and later ids are not
    // checked.
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      // The message includes the full resource name of the id, so the failing layout entry can be
      // found directly from a crash log.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    TextView messageView = rootView.findViewById(R.id.messageView);
    if (messageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.messageView));
    }
    Button updateButton = rootView.findViewById(R.id.updateButton);
    if (updateButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.updateButton));
    }
    TextView supportView = rootView.findViewById(R.id.supportView);
    if (supportView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.supportView));
    }
    TextView devMenuView = rootView.findViewById(R.id.devMenuView);
    if (devMenuView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.devMenuView));
    }
    // The cast requires the layout's root element to be a LinearLayout. Any other type throws
    // ClassCastException here.
    return new RequiredUpdateFragmentBinding((LinearLayout) rootView, titleView, messageView, updateButton, supportView, devMenuView);
  }
}
