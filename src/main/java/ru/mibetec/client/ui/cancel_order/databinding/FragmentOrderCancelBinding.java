// Generated-style view binding for res/layout/fragment_order_cancel.xml
package ru.mibetec.client.ui.cancel_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Holds the views of fragment_order_cancel, found by id, as typed fields; bind checks that every
 * one of them exists.
 */
public final class FragmentOrderCancelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final RadioGroup reasonsGroup;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private: instances come only from inflate or bind.
   */
  private FragmentOrderCancelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull TextView titleTextView, @NonNull TextView bodyTextView, @NonNull RadioGroup reasonsGroup, @NonNull Button cancelButton, @NonNull Button okButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.content = content;
    this.titleTextView = titleTextView;
    this.bodyTextView = bodyTextView;
    this.reasonsGroup = reasonsGroup;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no parent params, and the
    // caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, because inflate with attach true returns the parent
    // rather than the root; the root is added by hand below.
    View root = inflater.inflate(R.layout.fragment_order_cancel, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCancelBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Labeled block: the first missing view breaks out to the error below, skipping the
    // constructor.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.reasonsGroup;
      RadioGroup reasonsGroup = rootView.findViewById(id);
      if (reasonsGroup == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOrderCancelBinding((FrameLayout) rootView, content, titleTextView, bodyTextView, reasonsGroup, cancelButton, okButton, progressBar);
    }
    // Turns the numeric id into its resource name, for example one ending in id/okButton when the
    // OK button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails as soon as the layout is bound, naming the missing view, rather than at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
