/*
 * Binds the fragment_override_config_value view tree, a LinearLayout root holding a RecyclerView,
 * a TextView and two Buttons, each exposed as a final public field. inflate builds the tree and
 * defers to bind. bind finds each child by id, throws a NullPointerException with the resource
 * name of the first missing one, and only then constructs the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_override_config_value, as the generated one. */
public final class FragmentOverrideConfigValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fields;

  @NonNull
  public final TextView typeIsNotSupported;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  /**
   * Reached only from bind, so no argument is null here.
   */
  private FragmentOverrideConfigValueBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fields, @NonNull TextView typeIsNotSupported, @NonNull Button resetButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.fields = fields;
    this.typeIsNotSupported = typeIsNotSupported;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverrideConfigValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent throws NullPointerException at addView. Parent is also
   * given to the inflater with attachToRoot false, so the root's layout params come from it while
   * the returned view stays the inflated root.
   */
  @NonNull
  public static FragmentOverrideConfigValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_override_config_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverrideConfigValueBinding bind(@NonNull View rootView) {
    // Checks run in the same order as the constructor's parameters. When several ids are absent,
    // only the first one in this order is ever reported.
    RecyclerView fields = rootView.findViewById(R.id.fields);
    if (fields == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fields));
    }
    TextView typeIsNotSupported = rootView.findViewById(R.id.typeIsNotSupported);
    if (typeIsNotSupported == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.typeIsNotSupported));
    }
    Button resetButton = rootView.findViewById(R.id.resetButton);
    if (resetButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.resetButton));
    }
    Button saveButton = rootView.findViewById(R.id.saveButton);
    if (saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
    // another class.
    return new FragmentOverrideConfigValueBinding((LinearLayout) rootView, fields, typeIsNotSupported, resetButton, saveButton);
  }
}
