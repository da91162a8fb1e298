// Generated-style view binding for res/layout/fragment_notification_details.xml
package ru.mibetec.client.ui.notification_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/**
 * Holds each view of the notification details layout, each found once at binding. Every field is
 * non-null because construction fails on a missing id.
 */
public final class FragmentNotificationDetailsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it must be a FrameLayout because bind casts it.
   */
  @NonNull private final FrameLayout rootView;
  @NonNull public final BottomPanel panel;
  @NonNull public final View closeCrossButton;
  @NonNull public final ScrollView scrollView;
  @NonNull public final View clickTarget;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView header;
  @NonNull public final TextView discountBadge;
  @NonNull public final TextView bodyView;
  @NonNull public final TextView endDateTextView;
  @NonNull public final View promoCodeControlsContainer;
  @NonNull public final TextView promoCodeTitle;
  @NonNull public final View promoCodeContainer;
  @NonNull public final TextView promocodeTextView;
  @NonNull public final Button closeButton;
  @NonNull public final ProgressBar loadingProgressBar;

  /**
   * Looks up the views in field order; the first missing id stops construction.
   */
  private FragmentNotificationDetailsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.panel = find(rootView, R.id.panel);
    this.closeCrossButton = find(rootView, R.id.closeCrossButton);
    this.scrollView = find(rootView, R.id.scrollView);
    this.clickTarget = find(rootView, R.id.clickTarget);
    this.imageView = find(rootView, R.id.imageView);
    this.header = find(rootView, R.id.header);
    this.discountBadge = find(rootView, R.id.discountBadge);
    this.bodyView = find(rootView, R.id.bodyView);
    this.endDateTextView = find(rootView, R.id.endDateTextView);
    this.promoCodeControlsContainer = find(rootView, R.id.promoCodeControlsContainer);
    this.promoCodeTitle = find(rootView, R.id.promoCodeTitle);
    this.promoCodeContainer = find(rootView, R.id.promoCodeContainer);
    this.promocodeTextView = find(rootView, R.id.promocodeTextView);
    this.closeButton = find(rootView, R.id.closeButton);
    this.loadingProgressBar = find(rootView, R.id.loadingProgressBar);
  }

  /**
   * Returns the view with this id in the root's subtree. T comes from the field the result is
   * assigned to, so a view of another class fails there with ClassCastException.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the id's full resource name, ending in :id/ and the id, so a view
      // dropped from the layout is easy to trace.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root is returned rather than the parent, while
    // the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_notification_details, parent, false);
    // The parent must be non-null when attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDetailsBinding bind(@NonNull View rootView) {
    // Wraps a view that is already inflated; nothing is inflated here.
    return new FragmentNotificationDetailsBinding((FrameLayout) rootView);
  }
}
