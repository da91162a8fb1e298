/*
 * Binds the fragment_permission view tree, giving final, non-null fields for one ImageView, two
 * TextViews and two Buttons under a LinearLayout root. Both inflate overloads funnel into bind.
 * bind resolves every child by id in declaration order and stops with a NullPointerException that
 * names the first missing id. Otherwise it passes all the views to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_permission, as the generated one. */
public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Button denyButton;

  /**
   * Field assignment follows the parameter list. Because title and text are both TextView,
   * swapping them at the call in bind would still compile, so the arguments must stay in their
   * declared order.
   */
  private FragmentPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView text, @NonNull Button allowButton, @NonNull Button denyButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.text = text;
    this.allowButton = allowButton;
    this.denyButton = denyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated view. addView below then
    // attaches it only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // A null lookup means the layout has no view with this id under rootView, which aborts the
    // bind.
    ImageView image = rootView.findViewById(R.id.image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
    }
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView text = rootView.findViewById(R.id.text);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text));
    }
    Button allowButton = rootView.findViewById(R.id.allowButton);
    if (allowButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.allowButton));
    }
    Button denyButton = rootView.findViewById(R.id.denyButton);
    if (denyButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.denyButton));
    }
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new FragmentPermissionBinding((LinearLayout) rootView, image, title, text, allowButton, denyButton);
  }
}
