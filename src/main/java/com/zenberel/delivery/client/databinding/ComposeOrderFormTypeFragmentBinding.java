/*
 * Wraps a layout whose root is itself a RadioGroup, so binding needs no child lookups: bind only
 * casts the view and stores it twice.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_form_type_fragment, as the generated one. */
public final class ComposeOrderFormTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * Same instance as rootView, offered under its layout ID so callers reach it by name.
   */
  @NonNull
  public final RadioGroup formTypeGroup;

  private ComposeOrderFormTypeFragmentBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup formTypeGroup) {
    this.rootView = rootView;
    this.formTypeGroup = formTypeGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderFormTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderFormTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so the result is the RadioGroup, not the parent; a
    // null parent with attachToParent true throws here.
    View root = inflater.inflate(R.layout.compose_order_form_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderFormTypeFragmentBinding bind(@NonNull View rootView) {
    // No null check is needed because the root is the target itself; a root of another type throws
    // ClassCastException.
    RadioGroup formTypeGroup = (RadioGroup) rootView;
    return new ComposeOrderFormTypeFragmentBinding(formTypeGroup, formTypeGroup);
  }
}
