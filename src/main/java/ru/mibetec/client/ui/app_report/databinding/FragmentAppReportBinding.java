/*
 * Gives typed, non-null references to the views of the report form layout, so the form's code
 * needn't look them up itself. inflate creates the layout, attaches it only on request, and hands
 * the root to bind. bind finds every required view by id, throws with the name of the first one
 * that is missing, and only then builds the binding. The private constructor just stores what bind
 * found, so a binding exists only when all the views are present.
 */
package ru.mibetec.client.ui.app_report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_app_report, as the generated one. */
public final class FragmentAppReportBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to LinearLayout, so the layout must
   * start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once from a checked lookup in bind, so none is null
   * in a built binding.
   */
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView topicError;

  /**
   * The only editable view here; the layout's view under this id must be an EditText, or bind
   * fails with ClassCastException rather than the NullPointerException used for missing ids.
   */
  @NonNull
  public final EditText commentView;

  @NonNull
  public final TextView commentError;

  @NonNull
  public final FrameLayout screenshotContainer;

  @NonNull
  public final ImageView screenshotImageView;

  @NonNull
  public final TextView screenshotButtonTextView;

  @NonNull
  public final Button pickScreenshotButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  /**
   * The parameter order must match the order in which bind passes its lookups; views of the same
   * class, such as the TextViews, would be swapped silently if the two orders differed.
   */
  private FragmentAppReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar, @NonNull Button cancelButton, @NonNull TextView headerTextView, @NonNull Button doneButton, @NonNull NestedScrollView scrollView, @NonNull TextView subtitleTextView, @NonNull TextView descriptionTextView, @NonNull TextView topicError, @NonNull EditText commentView, @NonNull TextView commentError, @NonNull FrameLayout screenshotContainer, @NonNull ImageView screenshotImageView, @NonNull TextView screenshotButtonTextView, @NonNull Button pickScreenshotButton, @NonNull LinearLayout bottomBar, @NonNull Button submitButton, @NonNull ProgressBar submitProgress) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.cancelButton = cancelButton;
    this.headerTextView = headerTextView;
    this.doneButton = doneButton;
    this.scrollView = scrollView;
    this.subtitleTextView = subtitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.topicError = topicError;
    this.commentView = commentView;
    this.commentError = commentError;
    this.screenshotContainer = screenshotContainer;
    this.screenshotImageView = screenshotImageView;
    this.screenshotButtonTextView = screenshotButtonTextView;
    this.pickScreenshotButton = pickScreenshotButton;
    this.bottomBar = bottomBar;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object bind received, already typed as LinearLayout, so callers get the
    // layout root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentAppReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes are not turned into layout
    // params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and parent only supplies layout params, so bind
    // gets the layout's own root; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_app_report, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppReportBinding bind(@NonNull View rootView) {
    // Lookups search the whole subtree of rootView, so every id must exist in this layout; the
    // first one missing stops bind, and the message gives its full resource name.
    LinearLayout topBar = rootView.findViewById(R.id.topBar);
    if (topBar == null) {
      // getResourceName turns the numeric id into its package:type/name form, so the message names
      // the missing view.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topBar));
    }
    // Checks run in field order, so when several views are missing only the first is reported, and
    // fixing it may reveal the next.
    Button cancelButton = rootView.findViewById(R.id.cancelButton);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancelButton));
    }
    TextView headerTextView = rootView.findViewById(R.id.headerTextView);
    if (headerTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.headerTextView));
    }
    Button doneButton = rootView.findViewById(R.id.doneButton);
    if (doneButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.doneButton));
    }
    NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollView));
    }
    TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
    if (subtitleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleTextView));
    }
    TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
    if (descriptionTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.descriptionTextView));
    }
    TextView topicError = rootView.findViewById(R.id.topicError);
    if (topicError == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topicError));
    }
    EditText commentView = rootView.findViewById(R.id.commentView);
    if (commentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.commentView));
    }
    TextView commentError = rootView.findViewById(R.id.commentError);
    if (commentError == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.commentError));
    }
    FrameLayout screenshotContainer = rootView.findViewById(R.id.screenshotContainer);
    if (screenshotContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.screenshotContainer));
    }
    ImageView screenshotImageView = rootView.findViewById(R.id.screenshotImageView);
    if (screenshotImageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.screenshotImageView));
    }
    TextView screenshotButtonTextView = rootView.findViewById(R.id.screenshotButtonTextView);
    if (screenshotButtonTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.screenshotButtonTextView));
    }
    Button pickScreenshotButton = rootView.findViewById(R.id.pickScreenshotButton);
    if (pickScreenshotButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pickScreenshotButton));
    }
    LinearLayout bottomBar = rootView.findViewById(R.id.bottomBar);
    if (bottomBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottomBar));
    }
    Button submitButton = rootView.findViewById(R.id.submitButton);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
    }
    // This is the last check; reaching the return means all seventeen child views were found.
    ProgressBar submitProgress = rootView.findViewById(R.id.submitProgress);
    if (submitProgress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitProgress));
    }
    // The cast comes last, after every lookup has succeeded; a layout whose root isn't a
    // LinearLayout fails here with ClassCastException.
    return new FragmentAppReportBinding((LinearLayout) rootView, topBar, cancelButton, headerTextView, doneButton, scrollView, subtitleTextView, descriptionTextView, topicError, commentView, commentError, screenshotContainer, screenshotImageView, screenshotButtonTextView, pickScreenshotButton, bottomBar, submitButton, submitProgress);
  }
}
