package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.utils.pickers.wheel.StickyRecyclerView;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout same_day_time_picker_fragment, as the generated one. */
public final class SameDayTimePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final BottomPanel rootView;

  @NonNull
  public final BottomPanel timePickerBottomPanel;

  @NonNull
  public final LinearLayout timePickerBottomPanelConstraintLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final StickyRecyclerView dateRecyclerView;

  @NonNull
  public final ProgressBar dateProgressView;

  @NonNull
  public final StickyRecyclerView timeRecyclerView;

  @NonNull
  public final ProgressBar timeProgressView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button confirmButton;

  private SameDayTimePickerFragmentBinding(@NonNull BottomPanel rootView, @NonNull BottomPanel timePickerBottomPanel, @NonNull LinearLayout timePickerBottomPanelConstraintLayout, @NonNull TextView titleTextView, @NonNull ImageView closeButton, @NonNull TextView dateTitleTextView, @NonNull TextView timeTitleTextView, @NonNull StickyRecyclerView dateRecyclerView, @NonNull ProgressBar dateProgressView, @NonNull StickyRecyclerView timeRecyclerView, @NonNull ProgressBar timeProgressView, @NonNull TextView errorTextView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.timePickerBottomPanel = timePickerBottomPanel;
    this.timePickerBottomPanelConstraintLayout = timePickerBottomPanelConstraintLayout;
    this.titleTextView = titleTextView;
    this.closeButton = closeButton;
    this.dateTitleTextView = dateTitleTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.dateRecyclerView = dateRecyclerView;
    this.dateProgressView = dateProgressView;
    this.timeRecyclerView = timeRecyclerView;
    this.timeProgressView = timeProgressView;
    this.errorTextView = errorTextView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public BottomPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static SameDayTimePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameDayTimePickerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.same_day_time_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameDayTimePickerFragmentBinding bind(@NonNull View rootView) {
    BottomPanel timePickerBottomPanel = rootView.findViewById(R.id.timePickerBottomPanel);
    if (timePickerBottomPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timePickerBottomPanel));
    }
    LinearLayout timePickerBottomPanelConstraintLayout = rootView.findViewById(R.id.timePickerBottomPanelConstraintLayout);
    if (timePickerBottomPanelConstraintLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timePickerBottomPanelConstraintLayout));
    }
    TextView titleTextView = rootView.findViewById(R.id.titleTextView);
    if (titleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTextView));
    }
    ImageView closeButton = rootView.findViewById(R.id.closeButton);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeButton));
    }
    TextView dateTitleTextView = rootView.findViewById(R.id.dateTitleTextView);
    if (dateTitleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateTitleTextView));
    }
    TextView timeTitleTextView = rootView.findViewById(R.id.timeTitleTextView);
    if (timeTitleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timeTitleTextView));
    }
    StickyRecyclerView dateRecyclerView = rootView.findViewById(R.id.dateRecyclerView);
    if (dateRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateRecyclerView));
    }
    ProgressBar dateProgressView = rootView.findViewById(R.id.dateProgressView);
    if (dateProgressView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateProgressView));
    }
    StickyRecyclerView timeRecyclerView = rootView.findViewById(R.id.timeRecyclerView);
    if (timeRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timeRecyclerView));
    }
    ProgressBar timeProgressView = rootView.findViewById(R.id.timeProgressView);
    if (timeProgressView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timeProgressView));
    }
    TextView errorTextView = rootView.findViewById(R.id.errorTextView);
    if (errorTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorTextView));
    }
    Button confirmButton = rootView.findViewById(R.id.confirmButton);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
    }
    return new SameDayTimePickerFragmentBinding((BottomPanel) rootView, timePickerBottomPanel, timePickerBottomPanelConstraintLayout, titleTextView, closeButton, dateTitleTextView, timeTitleTextView, dateRecyclerView, dateProgressView, timeRecyclerView, timeProgressView, errorTextView, confirmButton);
  }
}
