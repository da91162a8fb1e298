/*
 * Binds a payment_method_item row: a LinearLayout holding an icon, title and subtitle texts, a
 * Button for top-up and an ImageView used as the remove control. inflate creates the tree and
 * passes it to bind. bind finds each of the five children by id and fails fast if any is absent,
 * so callers can set listeners and text on the public fields without null checks.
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

/** View binding of layout payment_method_item, as the generated one. */
public final class PaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button topUpButton;

  @NonNull
  public final ImageView removeButton;

  private PaymentMethodItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button topUpButton, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.topUpButton = topUpButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, the row is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    // The lookups run in constructor-parameter order. The first missing id stops the method, so
    // ids after it are not checked in that call.
    ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      // The message carries the id's full resource name in package:id/icon form, so a log points
      // straight at the layout id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
    }
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView subtitle = rootView.findViewById(R.id.subtitle);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
    }
    // findViewById's generic return makes this assignment a cast. A view with this id that is not
    // a Button throws ClassCastException here.
    Button topUpButton = rootView.findViewById(R.id.topUpButton);
    if (topUpButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topUpButton));
    }
    ImageView removeButton = rootView.findViewById(R.id.removeButton);
    if (removeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.removeButton));
    }
    // The root element must be a LinearLayout. Otherwise this cast throws after all five lookups
    // have already succeeded.
    return new PaymentMethodItemBinding((LinearLayout) rootView, icon, title, subtitle, topUpButton, removeButton);
  }
}
