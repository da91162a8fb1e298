/*
 * Wraps the inflated fragment_orders_list view tree in one object that holds its CoordinatorLayout
 * root and a final reference to each of its ten named child views. Callers can let inflate build
 * the tree from the layout resource, or they can pass an existing tree to bind. Both routes end in
 * bind, which looks up every child by id once. If an id is not found, bind throws a
 * NullPointerException that names the first missing id; otherwise it hands all the views to the
 * private constructor. After that, callers read the public fields instead of calling findViewById
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_orders_list, as the generated one. */
public final class FragmentOrdersListBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot, which narrows the ViewBinding
   * return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView createBuyoutOrderView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final FrameLayout clearSearchContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout noInternetContainer;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so each field
   * holds a found view for the whole life of the binding.
   */
  private FragmentOrdersListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull TextView titleView, @NonNull ImageView createBuyoutOrderView, @NonNull TextView subtitleView, @NonNull FrameLayout searchContainer, @NonNull EditText searchEditText, @NonNull FrameLayout clearSearchContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout noInternetContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.titleView = titleView;
    this.createBuyoutOrderView = createBuyoutOrderView;
    this.subtitleView = subtitleView;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.clearSearchContainer = clearSearchContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.noInternetContainer = noInternetContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it with no check.
   */
  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated root itself. With true, LayoutInflater would
    // return parent instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_orders_list, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the new tree, which is what bind
      // below needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersListBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants. Its generic result is cast to the
    // declared type, so a view of another class under this id throws ClassCastException rather
    // than NullPointerException.
    AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
    if (appBarLayout == null) {
      // getResourceName turns the integer id into its full package:type/entry name, so the message
      // says which view is absent. Lookups stop at the first missing id, and later ids are not
      // checked.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.appBarLayout));
    }
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    ImageView createBuyoutOrderView = rootView.findViewById(R.id.createBuyoutOrderView);
    if (createBuyoutOrderView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createBuyoutOrderView));
    }
    TextView subtitleView = rootView.findViewById(R.id.subtitleView);
    if (subtitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleView));
    }
    FrameLayout searchContainer = rootView.findViewById(R.id.searchContainer);
    if (searchContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchContainer));
    }
    EditText searchEditText = rootView.findViewById(R.id.searchEditText);
    if (searchEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchEditText));
    }
    FrameLayout clearSearchContainer = rootView.findViewById(R.id.clearSearchContainer);
    if (clearSearchContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clearSearchContainer));
    }
    TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
    }
    ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
    }
    FrameLayout noInternetContainer = rootView.findViewById(R.id.noInternetContainer);
    if (noInternetContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.noInternetContainer));
    }
    // The cast requires the root of the tree to be a CoordinatorLayout. Any other root class
    // throws ClassCastException here, after all the child lookups have succeeded.
    return new FragmentOrdersListBinding((CoordinatorLayout) rootView, appBarLayout, titleView, createBuyoutOrderView, subtitleView, searchContainer, searchEditText, clearSearchContainer, tabLayout, viewPager, noInternetContainer);
  }
}
