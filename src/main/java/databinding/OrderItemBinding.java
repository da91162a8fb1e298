/*
 * Binds the order_item view tree, a ConstraintLayout root with twenty-four child views: a
 * Guideline, four containers, twelve TextViews, six plain View instances and a RateSelectView.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up each
 * child by id in one fixed order and throws a NullPointerException naming the first missing id.
 * Otherwise it passes all the views by position to the private constructor, so callers hold direct
 * references and never need findViewById for these views again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.utils.RateSelectView;

/** View binding of layout order_item, as the generated one. */
public final class OrderItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with the narrowed ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is looked up and stored like any other child, so the layout must give it this id
   * or bind fails.
   */
  @NonNull
  public final Guideline paddingGl;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * The layout element under this id must be a FrameLayout or one of its subclasses, or the lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout moreActionsClickArea;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView returnBadgeTextView;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under this id. The same
   * holds for the other five View-typed fields.
   */
  @NonNull
  public final View notificationIndicator;

  @NonNull
  public final View firstAddressDotView;

  @NonNull
  public final TextView previousPointsView;

  @NonNull
  public final TextView firstAddressTextView;

  @NonNull
  public final TextView firstAddressEtaTextView;

  @NonNull
  public final View addressDotsLine;

  @NonNull
  public final View secondAddressDotView;

  @NonNull
  public final TextView nextPointsView;

  @NonNull
  public final TextView secondAddressTextView;

  @NonNull
  public final TextView secondAddressEtaTextView;

  @NonNull
  public final LinearLayout courierInstructionsStatusContainer;

  @NonNull
  public final TextView courierInstructionsTextView;

  @NonNull
  public final View dividerRate;

  @NonNull
  public final LinearLayout rateContainer;

  @NonNull
  public final TextView rateCourierTextView;

  /**
   * Declared with the app's RateSelectView class, so the layout element under this id must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RateSelectView rateSelectView;

  @NonNull
  public final View bottomPaddingView;

  /**
   * Takes twenty-five arguments by position. Twelve share the TextView type, and the View-typed
   * ones accept any view, so a swapped pair at the call in bind would compile yet bind fields to
   * the wrong views.
   */
  private OrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline paddingGl, @NonNull LinearLayout cardContent, @NonNull TextView numberTextView, @NonNull TextView priceTextView, @NonNull FrameLayout moreActionsClickArea, @NonNull TextView statusTextView, @NonNull TextView returnBadgeTextView, @NonNull View notificationIndicator, @NonNull View firstAddressDotView, @NonNull TextView previousPointsView, @NonNull TextView firstAddressTextView, @NonNull TextView firstAddressEtaTextView, @NonNull View addressDotsLine, @NonNull View secondAddressDotView, @NonNull TextView nextPointsView, @NonNull TextView secondAddressTextView, @NonNull TextView secondAddressEtaTextView, @NonNull LinearLayout courierInstructionsStatusContainer, @NonNull TextView courierInstructionsTextView, @NonNull View dividerRate, @NonNull LinearLayout rateContainer, @NonNull TextView rateCourierTextView, @NonNull RateSelectView rateSelectView, @NonNull View bottomPaddingView) {
    this.rootView = rootView;
    this.paddingGl = paddingGl;
    this.cardContent = cardContent;
    this.numberTextView = numberTextView;
    this.priceTextView = priceTextView;
    this.moreActionsClickArea = moreActionsClickArea;
    this.statusTextView = statusTextView;
    this.returnBadgeTextView = returnBadgeTextView;
    this.notificationIndicator = notificationIndicator;
    this.firstAddressDotView = firstAddressDotView;
    this.previousPointsView = previousPointsView;
    this.firstAddressTextView = firstAddressTextView;
    this.firstAddressEtaTextView = firstAddressEtaTextView;
    this.addressDotsLine = addressDotsLine;
    this.secondAddressDotView = secondAddressDotView;
    this.nextPointsView = nextPointsView;
    this.secondAddressTextView = secondAddressTextView;
    this.secondAddressEtaTextView = secondAddressEtaTextView;
    this.courierInstructionsStatusContainer = courierInstructionsStatusContainer;
    this.courierInstructionsTextView = courierInstructionsTextView;
    this.dividerRate = dividerRate;
    this.rateContainer = rateContainer;
    this.rateCourierTextView = rateCourierTextView;
    this.rateSelectView = rateSelectView;
    this.bottomPaddingView = bottomPaddingView;
  }

  /**
   * Overrides ViewBinding.getRoot with a ConstraintLayout return type, so callers get the concrete
   * root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a parentless, unattached inflate, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the order_item root itself while still using
    // parent, when given, for the root's layout params. Letting the inflater attach would return
    // parent instead.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the lookups search the same inflated tree either way.
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants. A view of another class under the id
    // throws ClassCastException at this assignment, before the null check runs.
    Guideline paddingGl = rootView.findViewById(R.id.paddingGl);
    if (paddingGl == null) {
      // getResourceName gives the id's full resource name for the message. The method stops here,
      // so later ids are not checked.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.paddingGl));
    }
    LinearLayout cardContent = rootView.findViewById(R.id.cardContent);
    if (cardContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardContent));
    }
    TextView numberTextView = rootView.findViewById(R.id.numberTextView);
    if (numberTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.numberTextView));
    }
    TextView priceTextView = rootView.findViewById(R.id.priceTextView);
    if (priceTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceTextView));
    }
    FrameLayout moreActionsClickArea = rootView.findViewById(R.id.moreActionsClickArea);
    if (moreActionsClickArea == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moreActionsClickArea));
    }
    TextView statusTextView = rootView.findViewById(R.id.statusTextView);
    if (statusTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.statusTextView));
    }
    TextView returnBadgeTextView = rootView.findViewById(R.id.returnBadgeTextView);
    if (returnBadgeTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.returnBadgeTextView));
    }
    // Any View subclass satisfies this lookup, so only an absent id can fail it.
    View notificationIndicator = rootView.findViewById(R.id.notificationIndicator);
    if (notificationIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationIndicator));
    }
    View firstAddressDotView = rootView.findViewById(R.id.firstAddressDotView);
    if (firstAddressDotView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.firstAddressDotView));
    }
    TextView previousPointsView = rootView.findViewById(R.id.previousPointsView);
    if (previousPointsView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previousPointsView));
    }
    TextView firstAddressTextView = rootView.findViewById(R.id.firstAddressTextView);
    if (firstAddressTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.firstAddressTextView));
    }
    TextView firstAddressEtaTextView = rootView.findViewById(R.id.firstAddressEtaTextView);
    if (firstAddressEtaTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.firstAddressEtaTextView));
    }
    View addressDotsLine = rootView.findViewById(R.id.addressDotsLine);
    if (addressDotsLine == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressDotsLine));
    }
    View secondAddressDotView = rootView.findViewById(R.id.secondAddressDotView);
    if (secondAddressDotView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondAddressDotView));
    }
    TextView nextPointsView = rootView.findViewById(R.id.nextPointsView);
    if (nextPointsView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nextPointsView));
    }
    TextView secondAddressTextView = rootView.findViewById(R.id.secondAddressTextView);
    if (secondAddressTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondAddressTextView));
    }
    TextView secondAddressEtaTextView = rootView.findViewById(R.id.secondAddressEtaTextView);
    if (secondAddressEtaTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondAddressEtaTextView));
    }
    LinearLayout courierInstructionsStatusContainer = rootView.findViewById(R.id.courierInstructionsStatusContainer);
    if (courierInstructionsStatusContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsStatusContainer));
    }
    TextView courierInstructionsTextView = rootView.findViewById(R.id.courierInstructionsTextView);
    if (courierInstructionsTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsTextView));
    }
    View dividerRate = rootView.findViewById(R.id.dividerRate);
    if (dividerRate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dividerRate));
    }
    LinearLayout rateContainer = rootView.findViewById(R.id.rateContainer);
    if (rateContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rateContainer));
    }
    TextView rateCourierTextView = rootView.findViewById(R.id.rateCourierTextView);
    if (rateCourierTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rateCourierTextView));
    }
    // The only lookup bound to an app class. It fails with ClassCastException if the layout puts a
    // different view type under rateSelectView.
    RateSelectView rateSelectView = rootView.findViewById(R.id.rateSelectView);
    if (rateSelectView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rateSelectView));
    }
    // Last lookup. Once it passes, all twenty-four children are known to be non-null.
    View bottomPaddingView = rootView.findViewById(R.id.bottomPaddingView);
    if (bottomPaddingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottomPaddingView));
    }
    // Argument order must follow the constructor's parameter order exactly. The cast to
    // ConstraintLayout throws ClassCastException if the layout root is another class.
    return new OrderItemBinding((ConstraintLayout) rootView, paddingGl, cardContent, numberTextView, priceTextView, moreActionsClickArea, statusTextView, returnBadgeTextView, notificationIndicator, firstAddressDotView, previousPointsView, firstAddressTextView, firstAddressEtaTextView, addressDotsLine, secondAddressDotView, nextPointsView, secondAddressTextView, secondAddressEtaTextView, courierInstructionsStatusContainer, courierInstructionsTextView, dividerRate, rateContainer, rateCourierTextView, rateSelectView, bottomPaddingView);
  }
}
