/*
 * Gives typed access to the views of the fragment_volume_discount layout, created only through
 * inflate or bind. bind looks up every required view by id once and fails fast if any is absent.
 * It then hands them to the private constructor, so every public field is non-null for the life of
 * the binding. getRoot returns the layout's outer FrameLayout, not the field named rootView.
 */
package ru.mibetec.ui.volume_discount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_volume_discount, as the generated one. */
public final class FragmentVolumeDiscountBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; the trailing underscore keeps it apart from
   * the public rootView field, which is an inner LinearLayout carrying the id rootView.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Inner container found by R.id.rootView below the FrameLayout; it is not what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final View infoAnchor;

  @NonNull
  public final LinearLayout completedDiscountGroup;

  @NonNull
  public final TextView completedDiscountHint;

  @NonNull
  public final TextView completedDiscountAmount;

  @NonNull
  public final View groupsSeparator;

  @NonNull
  public final LinearLayout pendingDiscountGroup;

  @NonNull
  public final TextView pendingDiscountHint;

  @NonNull
  public final TextView pendingDiscountAmount;

  @NonNull
  public final View pendingProgressBarForeground;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentVolumeDiscountBinding(@NonNull FrameLayout rootView_, @NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView infoButton, @NonNull View infoAnchor, @NonNull LinearLayout completedDiscountGroup, @NonNull TextView completedDiscountHint, @NonNull TextView completedDiscountAmount, @NonNull View groupsSeparator, @NonNull LinearLayout pendingDiscountGroup, @NonNull TextView pendingDiscountHint, @NonNull TextView pendingDiscountAmount, @NonNull View pendingProgressBarForeground) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.titleText = titleText;
    this.infoButton = infoButton;
    this.infoAnchor = infoAnchor;
    this.completedDiscountGroup = completedDiscountGroup;
    this.completedDiscountHint = completedDiscountHint;
    this.completedDiscountAmount = completedDiscountAmount;
    this.groupsSeparator = groupsSeparator;
    this.pendingDiscountGroup = pendingDiscountGroup;
    this.pendingDiscountHint = pendingDiscountHint;
    this.pendingDiscountAmount = pendingDiscountAmount;
    this.pendingProgressBarForeground = pendingProgressBarForeground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentVolumeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand; passing parent still lets LayoutInflater
    // build the root's layout params from it. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_volume_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeDiscountBinding bind(@NonNull View rootView_) {
    // findViewById searches the root and its descendants. The checks run in this fixed order, so
    // the first absent id is the one named in the exception, and later ids go unchecked.
    LinearLayout rootView = rootView_.findViewById(R.id.rootView);
    if (rootView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.rootView));
    }
    TextView titleText = rootView_.findViewById(R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.titleText));
    }
    ImageView infoButton = rootView_.findViewById(R.id.infoButton);
    if (infoButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.infoButton));
    }
    View infoAnchor = rootView_.findViewById(R.id.infoAnchor);
    if (infoAnchor == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.infoAnchor));
    }
    LinearLayout completedDiscountGroup = rootView_.findViewById(R.id.completedDiscountGroup);
    if (completedDiscountGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.completedDiscountGroup));
    }
    TextView completedDiscountHint = rootView_.findViewById(R.id.completedDiscountHint);
    if (completedDiscountHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.completedDiscountHint));
    }
    TextView completedDiscountAmount = rootView_.findViewById(R.id.completedDiscountAmount);
    if (completedDiscountAmount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.completedDiscountAmount));
    }
    View groupsSeparator = rootView_.findViewById(R.id.groupsSeparator);
    if (groupsSeparator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.groupsSeparator));
    }
    LinearLayout pendingDiscountGroup = rootView_.findViewById(R.id.pendingDiscountGroup);
    if (pendingDiscountGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.pendingDiscountGroup));
    }
    TextView pendingDiscountHint = rootView_.findViewById(R.id.pendingDiscountHint);
    if (pendingDiscountHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.pendingDiscountHint));
    }
    TextView pendingDiscountAmount = rootView_.findViewById(R.id.pendingDiscountAmount);
    if (pendingDiscountAmount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.pendingDiscountAmount));
    }
    // Like infoAnchor and groupsSeparator, this one is typed only as a plain View.
    View pendingProgressBarForeground = rootView_.findViewById(R.id.pendingProgressBarForeground);
    if (pendingProgressBarForeground == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.pendingProgressBarForeground));
    }
    // The root must be a FrameLayout; any other root type makes this cast throw ClassCastException
    // after all the lookups succeed.
    return new FragmentVolumeDiscountBinding((FrameLayout) rootView_, rootView, titleText, infoButton, infoAnchor, completedDiscountGroup, completedDiscountHint, completedDiscountAmount, groupsSeparator, pendingDiscountGroup, pendingDiscountHint, pendingDiscountAmount, pendingProgressBarForeground);
  }
}
