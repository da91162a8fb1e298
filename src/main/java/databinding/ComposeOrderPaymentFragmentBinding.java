// Generated-style view binding for res/layout/compose_order_payment_fragment.xml
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Holds the ten views of compose_order_payment_fragment beneath a LinearLayout root, each found
 * and null-checked once in bind, so fragment code reads them as plain fields.
 */
public final class ComposeOrderPaymentFragmentBinding implements ViewBinding {
  /**
   * The root is reached only through getRoot, not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView addCardTextView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView hintTextView;

  /**
   * Typed RecyclerView, so the layout's view with this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final TextView warningView;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ComposeOrderPaymentFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView addCardTextView, @NonNull TextView errorView, @NonNull TextView hintTextView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout topContainer, @NonNull LinearLayout warningContainer, @NonNull TextView warningView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.addCardTextView = addCardTextView;
    this.errorView = errorView;
    this.hintTextView = hintTextView;
    this.recyclerView = recyclerView;
    this.topContainer = topContainer;
    this.warningContainer = warningContainer;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false; with a parent it still uses it to create the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.compose_order_payment_fragment, parent, false);
    if (attachToParent) {
      // Attaching here instead of in the inflater keeps root as the layout's own root, which bind
      // expects; a null parent with attach true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing view the code breaks out of this block with id set to that view's id.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.addCardTextView;
      TextView addCardTextView = rootView.findViewById(id);
      if (addCardTextView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The two containers come back as LinearLayout; another view class under these ids makes
      // bind throw ClassCastException.
      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.warningContainer;
      LinearLayout warningContainer = rootView.findViewById(id);
      if (warningContainer == null) {
        break missingId;
      }

      id = R.id.warningView;
      TextView warningView = rootView.findViewById(id);
      if (warningView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root is cast to LinearLayout.
      return new ComposeOrderPaymentFragmentBinding((LinearLayout) rootView, iconView, titleView, subtitleView, addCardTextView, errorView, hintTextView, recyclerView, topContainer, warningContainer, warningView);
    }
    // Turns the missing id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown straight from bind, so inflate fails too and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
