/*
 * Gives typed access to the six child views of the client_notification_settings_fragment layout
 * plus its LinearLayout root. Instances are built only by bind, directly or through inflate. bind
 * looks up each ID under the root in field order and throws NullPointerException naming the first
 * one absent, so every field of a returned binding is set. The binding holds references only;
 * switch position, progress visibility and texts are owned by the code that uses it.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout client_notification_settings_fragment, as the generated one. */
public final class ClientNotificationSettingsFragmentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView descriptionView;

  /**
   * The layout must use SwitchCompat or a subclass under whitelabelSwitch. Any other class makes
   * the assignment in bind throw ClassCastException instead of the NullPointerException used for a
   * missing ID.
   */
  @NonNull
  public final SwitchCompat whitelabelSwitch;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private, so only bind, after its null checks, can create a binding.
   */
  private ClientNotificationSettingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView descriptionView, @NonNull SwitchCompat whitelabelSwitch, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
    this.whitelabelSwitch = whitelabelSwitch;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientNotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientNotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated view, not the parent, is what bind gets. The
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.client_notification_settings_fragment, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this throws NullPointerException after
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientNotificationSettingsFragmentBinding bind(@NonNull View rootView) {
    // Checks stop at the first missing ID. A layout missing only progressView passes five checks
    // and then fails with a message ending in id/progressView.
    ImageView backButton = rootView.findViewById(R.id.backButton);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
    }
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    TextView subtitleView = rootView.findViewById(R.id.subtitleView);
    if (subtitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleView));
    }
    TextView descriptionView = rootView.findViewById(R.id.descriptionView);
    if (descriptionView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.descriptionView));
    }
    SwitchCompat whitelabelSwitch = rootView.findViewById(R.id.whitelabelSwitch);
    if (whitelabelSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.whitelabelSwitch));
    }
    ProgressBar progressView = rootView.findViewById(R.id.progressView);
    if (progressView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressView));
    }
    // The cast comes last, so a root that is not a LinearLayout is reported only when all six IDs
    // are found.
    return new ClientNotificationSettingsFragmentBinding((LinearLayout) rootView, backButton, titleView, subtitleView, descriptionView, whitelabelSwitch, progressView);
  }
}
