/*
 * Typed access to the views of the recipient points page layout. Both inflate paths inflate the
 * layout detached and then go through bind. bind looks up each child by id and throws
 * NullPointerException naming the first missing id. All fields are set once in the private
 * constructor, so a binding can only be obtained through inflate or bind.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_recipient_points_page, as the generated one. */
public final class FragmentRecipientPointsPageBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself. A layout whose root is not a
   * SwipeRefreshLayout therefore fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scrollUpButton;

  private FragmentRecipientPointsPageBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler, @NonNull LinearLayout emptyContainer, @NonNull TextView statusText, @NonNull FrameLayout childFragmentContainer, @NonNull ProgressBar progressBar, @NonNull ImageView scrollUpButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recycler = recycler;
    this.emptyContainer = emptyContainer;
    this.statusText = statusText;
    this.childFragmentContainer = childFragmentContainer;
    this.progressBar = progressBar;
    this.scrollUpButton = scrollUpButton;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientPointsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from the layout's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientPointsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params from
    // it. The add below then attaches the root exactly once.
    View root = inflater.inflate(R.layout.fragment_recipient_points_page, parent, false);
    // attachToParent set to true needs a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientPointsPageBinding bind(@NonNull View rootView) {
    // The root is cast rather than searched for, because the root view itself is the swipe layout.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
    // Each required child is looked up under the root in turn. The first one missing ends binding;
    // for example, a layout without recycler fails here, before emptyContainer is checked.
    RecyclerView recycler = rootView.findViewById(R.id.recycler);
    if (recycler == null) {
      // getResourceName puts the full resource name of the missing id in the message, not just its
      // number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler));
    }
    LinearLayout emptyContainer = rootView.findViewById(R.id.emptyContainer);
    if (emptyContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyContainer));
    }
    TextView statusText = rootView.findViewById(R.id.statusText);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.statusText));
    }
    FrameLayout childFragmentContainer = rootView.findViewById(R.id.childFragmentContainer);
    if (childFragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.childFragmentContainer));
    }
    ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    }
    ImageView scrollUpButton = rootView.findViewById(R.id.scrollUpButton);
    if (scrollUpButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollUpButton));
    }
    // The root is passed twice, once as the binding root and once as swipeRefresh.
    return new FragmentRecipientPointsPageBinding((SwipeRefreshLayout) rootView, swipeRefresh, recycler, emptyContainer, statusText, childFragmentContainer, progressBar, scrollUpButton);
  }
}
