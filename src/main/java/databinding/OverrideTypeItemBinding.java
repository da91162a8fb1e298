/*
 * Wraps an override_type_item row, a LinearLayout root holding one TextView label. inflate creates
 * the row, optionally adds it to a parent, and always passes it to bind. bind requires the name
 * view to be present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout override_type_item, as the generated one. */
public final class OverrideTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  private OverrideTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverrideTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverrideTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching happens in the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.override_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverrideTypeItemBinding bind(@NonNull View rootView) {
    TextView name = rootView.findViewById(R.id.name);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name));
    }
    // The root element must be a LinearLayout, or this cast throws ClassCastException.
    return new OverrideTypeItemBinding((LinearLayout) rootView, name);
  }
}
