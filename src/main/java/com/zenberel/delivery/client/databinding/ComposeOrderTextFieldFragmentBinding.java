/*
 * Binds a LinearLayout that holds a Material TextInputLayout, a TextInputEditText and an apply
 * Button. Inflation always goes through bind. bind resolves fieldLayout, field and applyButton in
 * that order, throws a NullPointerException naming the first id it does not find, and then casts
 * the root. The resulting references are final and non-null for the binding's whole life.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_text_field_fragment, as the generated one. */
public final class ComposeOrderTextFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Material wrapper and the edit text are held as separate fields. field is typed as
   * TextInputEditText, so a plain EditText under R.id.field makes bind throw ClassCastException.
   */
  @NonNull
  public final TextInputLayout fieldLayout;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final Button applyButton;

  /**
   * fieldLayout, field and applyButton have distinct types, so an argument order that does not
   * match the call in bind fails to compile rather than binding the wrong view.
   */
  private ComposeOrderTextFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout fieldLayout,
      @NonNull TextInputEditText field, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.fieldLayout = fieldLayout;
    this.field = field;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_text_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderTextFieldFragmentBinding bind(@NonNull View rootView) {
    TextInputLayout fieldLayout = rootView.findViewById(R.id.fieldLayout);
    if (fieldLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fieldLayout));
    }
    TextInputEditText field = rootView.findViewById(R.id.field);
    if (field == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.field));
    }
    Button applyButton = rootView.findViewById(R.id.applyButton);
    if (applyButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.applyButton));
    }
    return new ComposeOrderTextFieldFragmentBinding((LinearLayout) rootView, fieldLayout, field, applyButton);
  }
}
