/*
 * Holds typed references to the views of one override_config_boolean_item row: a LinearLayout
 * root, a TextView label and a SwitchCompat toggle. Callers can inflate the layout, which passes
 * the new tree to bind, or they can pass an already inflated row to bind directly. bind finds each
 * child by id and builds an immutable holder, so every field is set once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout override_config_boolean_item, as the generated one. */
public final class OverrideConfigBooleanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat value;

  private OverrideConfigBooleanItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull SwitchCompat value) {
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
  public static OverrideConfigBooleanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverrideConfigBooleanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.override_config_boolean_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverrideConfigBooleanItemBinding bind(@NonNull View rootView) {
    TextView name = rootView.findViewById(R.id.name);
    // A missing child stops binding with the full resource name of the id. A layout edit that
    // drops or renames the view therefore fails here, not later when the field is used.
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name));
    }
    SwitchCompat value = rootView.findViewById(R.id.value);
    if (value == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.value));
    }
    return new OverrideConfigBooleanItemBinding((LinearLayout) rootView, name, value);
  }
}
