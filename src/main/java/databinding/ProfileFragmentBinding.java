/*
 * Binds the profile_fragment screen, which has a CoordinatorLayout root. In the toolbar area it
 * holds a CollapsingToolbarLayout, contact and title texts, a subtitle container and a toolbar
 * button with two subtitle texts. It also has a SwipeRefreshLayout, a TouchBlockingLayout, the
 * RecyclerView of profile items and two action Buttons. inflate builds the tree and passes it to
 * bind. bind resolves all twelve ids from the root and builds the holder only when every lookup
 * succeeds. A caller gets either a fully populated binding or an exception, never a partly filled
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.views.TouchBlockingLayout;

/** View binding of layout profile_fragment, as the generated one. */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout so that getRoot can return the concrete type
   * instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView userContact;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout subtitlesContainer;

  @NonNull
  public final TextView toolbarButton;

  @NonNull
  public final TextView toolbarButtonSubtitle;

  @NonNull
  public final TextView toolbarButtonSubtitleSubtitle;

  @NonNull
  public final SwipeRefreshLayout mainContent;

  @NonNull
  public final TouchBlockingLayout contentContainer;

  @NonNull
  public final RecyclerView profileItems;

  @NonNull
  public final Button firstActionButton;

  @NonNull
  public final Button secondActionButton;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null. Every
   * public field is therefore set for the life of the instance.
   */
  private ProfileFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView userContact, @NonNull TextView titleText, @NonNull LinearLayout subtitlesContainer, @NonNull TextView toolbarButton, @NonNull TextView toolbarButtonSubtitle, @NonNull TextView toolbarButtonSubtitleSubtitle, @NonNull SwipeRefreshLayout mainContent, @NonNull TouchBlockingLayout contentContainer, @NonNull RecyclerView profileItems, @NonNull Button firstActionButton, @NonNull Button secondActionButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.userContact = userContact;
    this.titleText = titleText;
    this.subtitlesContainer = subtitlesContainer;
    this.toolbarButton = toolbarButton;
    this.toolbarButtonSubtitle = toolbarButtonSubtitle;
    this.toolbarButtonSubtitleSubtitle = toolbarButtonSubtitleSubtitle;
    this.mainContent = mainContent;
    this.contentContainer = contentContainer;
    this.profileItems = profileItems;
    this.firstActionButton = firstActionButton;
    this.secondActionButton = secondActionButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent, so the root's layout_ attributes are not resolved against
   * any container and nothing is attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params for the root. Attaching is
    // done separately so the method always returns the inflated root. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Each lookup is a generic findViewById, so assigning the result is a cast. A view with this
    // id but another type throws ClassCastException, not the NullPointerException below.
    CollapsingToolbarLayout toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
    if (toolbarLayout == null) {
      // The message includes the id's full resource name, such as package:id/toolbarLayout, so a
      // renamed or removed view is easy to trace to the layout.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarLayout));
    }
    TextView userContact = rootView.findViewById(R.id.userContact);
    if (userContact == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.userContact));
    }
    TextView titleText = rootView.findViewById(R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
    }
    LinearLayout subtitlesContainer = rootView.findViewById(R.id.subtitlesContainer);
    if (subtitlesContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitlesContainer));
    }
    TextView toolbarButton = rootView.findViewById(R.id.toolbarButton);
    if (toolbarButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarButton));
    }
    TextView toolbarButtonSubtitle = rootView.findViewById(R.id.toolbarButtonSubtitle);
    if (toolbarButtonSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarButtonSubtitle));
    }
    TextView toolbarButtonSubtitleSubtitle = rootView.findViewById(R.id.toolbarButtonSubtitleSubtitle);
    if (toolbarButtonSubtitleSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarButtonSubtitleSubtitle));
    }
    // mainContent and contentContainer are found from the root like every other view, so nesting
    // changes in the layout do not affect binding. Ids must stay unique in the tree, because
    // findViewById returns the first match.
    SwipeRefreshLayout mainContent = rootView.findViewById(R.id.mainContent);
    if (mainContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mainContent));
    }
    TouchBlockingLayout contentContainer = rootView.findViewById(R.id.contentContainer);
    if (contentContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentContainer));
    }
    RecyclerView profileItems = rootView.findViewById(R.id.profileItems);
    if (profileItems == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.profileItems));
    }
    Button firstActionButton = rootView.findViewById(R.id.firstActionButton);
    if (firstActionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.firstActionButton));
    }
    Button secondActionButton = rootView.findViewById(R.id.secondActionButton);
    if (secondActionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondActionButton));
    }
    // The layout's root element must be a CoordinatorLayout. This cast is the last step and fails
    // only after all twelve lookups have passed.
    return new ProfileFragmentBinding((CoordinatorLayout) rootView, toolbarLayout, userContact, titleText, subtitlesContainer, toolbarButton, toolbarButtonSubtitle, toolbarButtonSubtitleSubtitle, mainContent, contentContainer, profileItems, firstActionButton, secondActionButton);
  }
}
