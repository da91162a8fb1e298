/*
 * Binds the orders page layout: a swipe-to-refresh root, the order list, empty-state and action
 * views, a progress bar and a scroll-up button. bind looks up each view once, in a fixed order,
 * and throws on the first id the layout lacks, so every field is non-null afterwards. inflate
 * creates the layout and passes its root to bind, and the private constructor only stores what
 * bind found. Each view is typed by its field, so changing a view's class in the layout needs the
 * matching field type here.
 */
package ru.mibetec.client.ui.orders_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_orders_page, as the generated one. */
public final class FragmentOrdersPageBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; it is kept apart because getRoot returns it as the binding's
   * root.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not found by id: bind casts the root itself, so the layout must have a SwipeRefreshLayout at
   * its top.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Like every field, it is final and set once by bind. Callers change its state but cannot swap
   * the view.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout borzoConnectContainer;

  @NonNull
  public final TextView connectEventTitle;

  @NonNull
  public final TextView connectEventDescription;

  @NonNull
  public final TextView borzoConnectText;

  @NonNull
  public final Button connectEventCta;

  @NonNull
  public final ScrollView emptyActionsScrollView;

  @NonNull
  public final TextView emptyActionsTitle;

  /**
   * A FrameLayout, unlike the LinearLayout containers around it; the layout must keep this class
   * or bind fails.
   */
  @NonNull
  public final FrameLayout volumeDiscountContainer;

  @NonNull
  public final LinearLayout createOrderContainer;

  @NonNull
  public final ImageView createOrderIcon;

  @NonNull
  public final TextView createOrderTitle;

  @NonNull
  public final TextView createOrderSubtitle;

  @NonNull
  public final LinearLayout createBuyoutOrderContainer;

  @NonNull
  public final ImageView createBuyoutOrderIcon;

  @NonNull
  public final TextView createBuyoutOrderTitle;

  @NonNull
  public final TextView createBuyoutOrderSubtitle;

  @NonNull
  public final LinearLayout donateContainer;

  @NonNull
  public final TextView donateTitle;

  @NonNull
  public final TextView donateSubtitle;

  /**
   * The id progressBar must name a ProgressBar, or a subclass of it, in the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scrollUpButton;

  /**
   * Only bind calls this, with arguments in field order. Many parameters share a type, so swapped
   * arguments would compile and bind the wrong views.
   */
  private FragmentOrdersPageBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recycler, @NonNull LinearLayout emptyContainer, @NonNull LinearLayout borzoConnectContainer, @NonNull TextView connectEventTitle, @NonNull TextView connectEventDescription, @NonNull TextView borzoConnectText, @NonNull Button connectEventCta, @NonNull ScrollView emptyActionsScrollView, @NonNull TextView emptyActionsTitle, @NonNull FrameLayout volumeDiscountContainer, @NonNull LinearLayout createOrderContainer, @NonNull ImageView createOrderIcon, @NonNull TextView createOrderTitle, @NonNull TextView createOrderSubtitle, @NonNull LinearLayout createBuyoutOrderContainer, @NonNull ImageView createBuyoutOrderIcon, @NonNull TextView createBuyoutOrderTitle, @NonNull TextView createBuyoutOrderSubtitle, @NonNull LinearLayout donateContainer, @NonNull TextView donateTitle, @NonNull TextView donateSubtitle, @NonNull ProgressBar progressBar, @NonNull ImageView scrollUpButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recycler = recycler;
    this.emptyContainer = emptyContainer;
    this.borzoConnectContainer = borzoConnectContainer;
    this.connectEventTitle = connectEventTitle;
    this.connectEventDescription = connectEventDescription;
    this.borzoConnectText = borzoConnectText;
    this.connectEventCta = connectEventCta;
    this.emptyActionsScrollView = emptyActionsScrollView;
    this.emptyActionsTitle = emptyActionsTitle;
    this.volumeDiscountContainer = volumeDiscountContainer;
    this.createOrderContainer = createOrderContainer;
    this.createOrderIcon = createOrderIcon;
    this.createOrderTitle = createOrderTitle;
    this.createOrderSubtitle = createOrderSubtitle;
    this.createBuyoutOrderContainer = createBuyoutOrderContainer;
    this.createBuyoutOrderIcon = createBuyoutOrderIcon;
    this.createBuyoutOrderTitle = createBuyoutOrderTitle;
    this.createBuyoutOrderSubtitle = createBuyoutOrderSubtitle;
    this.donateContainer = donateContainer;
    this.donateTitle = donateTitle;
    this.donateSubtitle = donateSubtitle;
    this.progressBar = progressBar;
    this.scrollUpButton = scrollUpButton;
  }

  /**
   * Returns the root SwipeRefreshLayout, the same object as refreshLayout.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not applied and nothing is
   * attached.
   */
  @NonNull
  public static FragmentOrdersPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the layout and binds it; attaching is done by hand so the returned binding always
   * wraps the new root.
   */
  @NonNull
  public static FragmentOrdersPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the new root rather than the parent, which bind needs; the
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_orders_page, parent, false);
    // Attaching needs a non-null parent; the one-argument inflate never asks for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view already inflated from fragment_orders_page; it neither inflates nor attaches
   * anything.
   */
  @NonNull
  public static FragmentOrdersPageBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout; a root of another class throws ClassCastException
    // here.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
    // findViewById searches the root and its descendants and is generic. A view of another class
    // than the local's type fails with ClassCastException instead of returning null.
    RecyclerView recycler = rootView.findViewById(R.id.recycler);
    if (recycler == null) {
      // The message holds the id's full resource name, in the form <package>:id/recycler, so the
      // missing view can be found in the layout.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler));
    }
    // Each lookup below follows the same pattern; the first missing id throws, and later ones are
    // not checked.
    LinearLayout emptyContainer = rootView.findViewById(R.id.emptyContainer);
    if (emptyContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyContainer));
    }
    LinearLayout borzoConnectContainer = rootView.findViewById(R.id.borzoConnectContainer);
    if (borzoConnectContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.borzoConnectContainer));
    }
    TextView connectEventTitle = rootView.findViewById(R.id.connectEventTitle);
    if (connectEventTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.connectEventTitle));
    }
    TextView connectEventDescription = rootView.findViewById(R.id.connectEventDescription);
    if (connectEventDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.connectEventDescription));
    }
    TextView borzoConnectText = rootView.findViewById(R.id.borzoConnectText);
    if (borzoConnectText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.borzoConnectText));
    }
    Button connectEventCta = rootView.findViewById(R.id.connectEventCta);
    if (connectEventCta == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.connectEventCta));
    }
    // findViewById ignores visibility, so views shown only in some states must still be in the
    // layout for bind to succeed.
    ScrollView emptyActionsScrollView = rootView.findViewById(R.id.emptyActionsScrollView);
    if (emptyActionsScrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyActionsScrollView));
    }
    TextView emptyActionsTitle = rootView.findViewById(R.id.emptyActionsTitle);
    if (emptyActionsTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyActionsTitle));
    }
    // Found by volume_discount_container, the only id here whose spelling differs from its field
    // name; rename both together.
    FrameLayout volumeDiscountContainer = rootView.findViewById(R.id.volume_discount_container);
    if (volumeDiscountContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.volume_discount_container));
    }
    LinearLayout createOrderContainer = rootView.findViewById(R.id.createOrderContainer);
    if (createOrderContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createOrderContainer));
    }
    ImageView createOrderIcon = rootView.findViewById(R.id.createOrderIcon);
    if (createOrderIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createOrderIcon));
    }
    TextView createOrderTitle = rootView.findViewById(R.id.createOrderTitle);
    if (createOrderTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createOrderTitle));
    }
    TextView createOrderSubtitle = rootView.findViewById(R.id.createOrderSubtitle);
    if (createOrderSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createOrderSubtitle));
    }
    LinearLayout createBuyoutOrderContainer = rootView.findViewById(R.id.createBuyoutOrderContainer);
    if (createBuyoutOrderContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createBuyoutOrderContainer));
    }
    ImageView createBuyoutOrderIcon = rootView.findViewById(R.id.createBuyoutOrderIcon);
    if (createBuyoutOrderIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createBuyoutOrderIcon));
    }
    TextView createBuyoutOrderTitle = rootView.findViewById(R.id.createBuyoutOrderTitle);
    if (createBuyoutOrderTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createBuyoutOrderTitle));
    }
    TextView createBuyoutOrderSubtitle = rootView.findViewById(R.id.createBuyoutOrderSubtitle);
    if (createBuyoutOrderSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createBuyoutOrderSubtitle));
    }
    LinearLayout donateContainer = rootView.findViewById(R.id.donateContainer);
    if (donateContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.donateContainer));
    }
    TextView donateTitle = rootView.findViewById(R.id.donateTitle);
    if (donateTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.donateTitle));
    }
    TextView donateSubtitle = rootView.findViewById(R.id.donateSubtitle);
    if (donateSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.donateSubtitle));
    }
    ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    }
    ImageView scrollUpButton = rootView.findViewById(R.id.scrollUpButton);
    if (scrollUpButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollUpButton));
    }
    // Casts the root again for the first parameter; it and refreshLayout are the same view.
    return new FragmentOrdersPageBinding((SwipeRefreshLayout) rootView, refreshLayout, recycler, emptyContainer, borzoConnectContainer, connectEventTitle, connectEventDescription, borzoConnectText, connectEventCta, emptyActionsScrollView, emptyActionsTitle, volumeDiscountContainer, createOrderContainer, createOrderIcon, createOrderTitle, createOrderSubtitle, createBuyoutOrderContainer, createBuyoutOrderIcon, createBuyoutOrderTitle, createBuyoutOrderSubtitle, donateContainer, donateTitle, donateSubtitle, progressBar, scrollUpButton);
  }
}
