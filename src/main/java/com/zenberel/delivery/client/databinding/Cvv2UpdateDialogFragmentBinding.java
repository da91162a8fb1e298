/*
 * Binds a dialog layout with a LinearLayout root holding a card number TextView, an EditText for
 * input, an ImageView and a confirm Button. bind resolves the four ids in that order and throws a
 * NullPointerException naming the first absent one, so every field of a constructed binding is
 * set. Both inflate overloads end in bind.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout cvv2_update_dialog_fragment, as the generated one. */
public final class Cvv2UpdateDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardNumberText;

  /**
   * Typed as EditText, so any EditText subclass under R.id.cvvInput binds. A TextView that is not
   * an EditText fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditText cvvInput;

  @NonNull
  public final ImageView cvvIcon;

  @NonNull
  public final Button confirmButton;

  /**
   * Private, and bind is its only caller. EditText extends TextView, so passing cvvInput into the
   * cardNumberText slot would still compile; keep the argument order in step with the call in
   * bind.
   */
  private Cvv2UpdateDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView cardNumberText, @NonNull EditText cvvInput, @NonNull ImageView cvvIcon, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.cardNumberText = cardNumberText;
    this.cvvInput = cvvInput;
    this.cvvIcon = cvvIcon;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Cvv2UpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root if asked, so the parent only lends layout
   * params unless attachToParent is true. In that case a null parent throws at addView.
   */
  @NonNull
  public static Cvv2UpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cvv2_update_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Cvv2UpdateDialogFragmentBinding bind(@NonNull View rootView) {
    TextView cardNumberText = rootView.findViewById(R.id.cardNumberText);
    if (cardNumberText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardNumberText));
    }
    EditText cvvInput = rootView.findViewById(R.id.cvvInput);
    if (cvvInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cvvInput));
    }
    ImageView cvvIcon = rootView.findViewById(R.id.cvvIcon);
    if (cvvIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cvvIcon));
    }
    Button confirmButton = rootView.findViewById(R.id.confirmButton);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
    }
    return new Cvv2UpdateDialogFragmentBinding((LinearLayout) rootView, cardNumberText, cvvInput, cvvIcon, confirmButton);
  }
}
