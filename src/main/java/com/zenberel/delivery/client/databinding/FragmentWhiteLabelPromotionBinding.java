// Generated-style view binding for res/layout/fragment_white_label_promotion.xml
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Holds the LinearLayout root of fragment_white_label_promotion with its accept and dismiss
 * Buttons. bind, reached through inflate or called directly, is the only way to get an instance.
 */
public final class FragmentWhiteLabelPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button dismissButton;

  private FragmentWhiteLabelPromotionBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteLabelPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteLabelPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_white_label_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteLabelPromotionBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw with id still set to the failed lookup. For
    // example, a missing dismissButton after acceptButton was found leaves id as
    // R.id.dismissButton.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      Button dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      // Reached only when both buttons exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentWhiteLabelPromotionBinding((LinearLayout) rootView, acceptButton, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
