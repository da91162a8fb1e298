/*
 * Wraps the inflated compose-order screen in one object that holds the ConstraintLayout root and
 * typed references to twenty of its views. A caller either inflates the layout through one of the
 * inflate overloads or hands an already inflated view to bind. Both paths end in bind, which looks
 * up every id once, stops at the first absent id, and passes the results to the private
 * constructor. The references never change after construction, so a caller can keep the binding
 * while the view tree lives and read views without repeated lookups.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderBlocksLayout;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderScrollView;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_root_fragment, as the generated one. */
public final class ComposeOrderRootFragmentBinding implements ViewBinding {
  /**
   * The view that bind received, kept under its ConstraintLayout type. Every lookup in bind starts
   * from it, and it is the only field that is not public; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topToolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView warningView;

  @NonNull
  public final FrameLayout volumeDiscountContainer;

  /**
   * Typed as the project's own ComposeOrderScrollView, and blocksContainer as
   * ComposeOrderBlocksLayout. The view declared under each id must be of that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ComposeOrderScrollView scrollView;

  @NonNull
  public final ComposeOrderBlocksLayout blocksContainer;

  /**
   * Held as a plain View, so any view class may carry this id, and only View methods are reachable
   * without a cast; the same holds for orderPriceOverlay.
   */
  @NonNull
  public final View priceOverlay;

  @NonNull
  public final BottomPanel priceDescriptionPanel;

  @NonNull
  public final LinearLayout priceDetailsContainer;

  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final LinearLayout orderPriceContainer;

  @NonNull
  public final TextView orderPriceTextView;

  @NonNull
  public final View orderPriceOverlay;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final ImageView surgedPriceIcon;

  @NonNull
  public final ImageView priceExpandArrow;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Private, so bind is the only way to build a binding. Many parameters share a type (several
   * LinearLayouts, TextViews and ImageViews), so swapping two of them would still compile and bind
   * the wrong view. Keep this order in step with the call at the end of bind.
   */
  private ComposeOrderRootFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topToolbar, @NonNull ImageView backButton, @NonNull TextView titleView, @NonNull TextView warningView, @NonNull FrameLayout volumeDiscountContainer, @NonNull ComposeOrderScrollView scrollView, @NonNull ComposeOrderBlocksLayout blocksContainer, @NonNull View priceOverlay, @NonNull BottomPanel priceDescriptionPanel, @NonNull LinearLayout priceDetailsContainer, @NonNull LinearLayout bottomToolbar, @NonNull LinearLayout orderPriceContainer, @NonNull TextView orderPriceTextView, @NonNull View orderPriceOverlay, @NonNull TextView priceHint, @NonNull ImageView surgedPriceIcon, @NonNull ImageView priceExpandArrow, @NonNull Button submitButton, @NonNull ProgressBar submitProgress, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.backButton = backButton;
    this.titleView = titleView;
    this.warningView = warningView;
    this.volumeDiscountContainer = volumeDiscountContainer;
    this.scrollView = scrollView;
    this.blocksContainer = blocksContainer;
    this.priceOverlay = priceOverlay;
    this.priceDescriptionPanel = priceDescriptionPanel;
    this.priceDetailsContainer = priceDetailsContainer;
    this.bottomToolbar = bottomToolbar;
    this.orderPriceContainer = orderPriceContainer;
    this.orderPriceTextView = orderPriceTextView;
    this.orderPriceOverlay = orderPriceOverlay;
    this.priceHint = priceHint;
    this.surgedPriceIcon = surgedPriceIcon;
    this.priceExpandArrow = priceExpandArrow;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.loadingView = loadingView;
  }

  /**
   * Returns the same object that bind received, narrowed to ConstraintLayout, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to build layout params from. The
   * root's layout_ attributes from the XML are dropped, and the returned tree is detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ComposeOrderRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked, so the parent is
   * used only to create fitting layout params. If attachToParent is true and the parent is null,
   * addView throws a NullPointerException. In both cases the same root then goes to bind.
   */
  @NonNull
  public static ComposeOrderRootFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty ids, whether it came from inflate or from
   * elsewhere. findViewById checks the view itself and then its descendants depth-first, returning
   * the first match, so a duplicated id resolves to the earlier view in the tree.
   */
  @NonNull
  public static ComposeOrderRootFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first absent id. If R.id.warningView and
    // R.id.loadingView were both absent, the exception would name only warningView. Each typed
    // local throws ClassCastException if the view found is of another class.
    LinearLayout topToolbar = rootView.findViewById(R.id.topToolbar);
    if (topToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topToolbar));
    }
    ImageView backButton = rootView.findViewById(R.id.backButton);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
    }
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    TextView warningView = rootView.findViewById(R.id.warningView);
    if (warningView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.warningView));
    }
    FrameLayout volumeDiscountContainer = rootView.findViewById(R.id.volumeDiscountContainer);
    if (volumeDiscountContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.volumeDiscountContainer));
    }
    ComposeOrderScrollView scrollView = rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollView));
    }
    ComposeOrderBlocksLayout blocksContainer = rootView.findViewById(R.id.blocksContainer);
    if (blocksContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blocksContainer));
    }
    View priceOverlay = rootView.findViewById(R.id.priceOverlay);
    if (priceOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceOverlay));
    }
    BottomPanel priceDescriptionPanel = rootView.findViewById(R.id.priceDescriptionPanel);
    if (priceDescriptionPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceDescriptionPanel));
    }
    LinearLayout priceDetailsContainer = rootView.findViewById(R.id.priceDetailsContainer);
    if (priceDetailsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceDetailsContainer));
    }
    LinearLayout bottomToolbar = rootView.findViewById(R.id.bottomToolbar);
    if (bottomToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottomToolbar));
    }
    LinearLayout orderPriceContainer = rootView.findViewById(R.id.orderPriceContainer);
    if (orderPriceContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.orderPriceContainer));
    }
    TextView orderPriceTextView = rootView.findViewById(R.id.orderPriceTextView);
    if (orderPriceTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.orderPriceTextView));
    }
    View orderPriceOverlay = rootView.findViewById(R.id.orderPriceOverlay);
    if (orderPriceOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.orderPriceOverlay));
    }
    TextView priceHint = rootView.findViewById(R.id.priceHint);
    if (priceHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceHint));
    }
    ImageView surgedPriceIcon = rootView.findViewById(R.id.surgedPriceIcon);
    if (surgedPriceIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.surgedPriceIcon));
    }
    ImageView priceExpandArrow = rootView.findViewById(R.id.priceExpandArrow);
    if (priceExpandArrow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceExpandArrow));
    }
    Button submitButton = rootView.findViewById(R.id.submitButton);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
    }
    ProgressBar submitProgress = rootView.findViewById(R.id.submitProgress);
    if (submitProgress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitProgress));
    }
    ProgressBar loadingView = rootView.findViewById(R.id.loadingView);
    if (loadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
    }
    // The root is cast only after every lookup has succeeded. A root that is not a
    // ConstraintLayout therefore fails here with ClassCastException, even though all its children
    // were found.
    return new ComposeOrderRootFragmentBinding((ConstraintLayout) rootView, topToolbar, backButton, titleView, warningView, volumeDiscountContainer, scrollView, blocksContainer, priceOverlay, priceDescriptionPanel, priceDetailsContainer, bottomToolbar, orderPriceContainer, orderPriceTextView, orderPriceOverlay, priceHint, surgedPriceIcon, priceExpandArrow, submitButton, submitProgress, loadingView);
  }
}
