/*
 * Binds a layout made of one TextView root. bind makes no id lookups and only casts the view it
 * receives, so any TextView or subclass passes and any other view throws ClassCastException. Both
 * inflate overloads route through bind.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_subtitle_fragment, as the generated one. */
public final class ComposeOrderSubtitleFragmentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ComposeOrderSubtitleFragmentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderSubtitleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. Otherwise the parent serves only as a
   * source of layout params.
   */
  @NonNull
  public static ComposeOrderSubtitleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_subtitle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderSubtitleFragmentBinding bind(@NonNull View rootView) {
    return new ComposeOrderSubtitleFragmentBinding((TextView) rootView);
  }
}
