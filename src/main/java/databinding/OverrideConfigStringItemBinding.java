/*
 * Holds typed references to the views of one override_config_string_item row: a LinearLayout root,
 * a TextView label and an EditText for the value. inflate builds the tree and passes it to bind,
 * and bind checks that both children exist before it calls the private constructor. Each id is
 * looked up within the given root only, so other rows that use the same ids do not interfere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout override_config_string_item, as the generated one. */
public final class OverrideConfigStringItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText value;

  private OverrideConfigStringItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull EditText value) {
    this.rootView = rootView;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverrideConfigStringItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverrideConfigStringItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so the returned root is
    // the row itself and never the parent. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.override_config_string_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverrideConfigStringItemBinding bind(@NonNull View rootView) {
    TextView name = rootView.findViewById(R.id.name);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name));
    }
    EditText value = rootView.findViewById(R.id.value);
    if (value == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value));
    }
    // The cast requires the layout's root element to be a LinearLayout. Any other root type fails
    // here with ClassCastException.
    return new OverrideConfigStringItemBinding((LinearLayout) rootView, name, value);
  }
}
