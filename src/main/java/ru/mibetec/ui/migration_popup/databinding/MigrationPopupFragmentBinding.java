/*
 * Binds layout migration_popup_fragment: it inflates the layout, looks up each required view by id
 * once and keeps them in final fields, so callers reach them without findViewById. Both inflate
 * overloads end in bind, which checks every view and fails at once if one is missing.
 */
package ru.mibetec.ui.migration_popup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout migration_popup_fragment, as the generated one. */
public final class MigrationPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final BottomPanel rootView;

  /**
   * panel is looked up by id, so it is the root itself only if the root carries that id.
   */
  @NonNull
  public final BottomPanel panel;

  @NonNull
  public final View dragIndicator;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button actionButton;

  /**
   * Private, so only bind creates a binding, and only after every view was found; no field is ever
   * null.
   */
  private MigrationPopupFragmentBinding(@NonNull BottomPanel rootView, @NonNull BottomPanel panel, @NonNull View dragIndicator, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView description, @NonNull Button primaryButton, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.panel = panel;
    this.dragIndicator = dragIndicator;
    this.image = image;
    this.title = title;
    this.description = description;
    this.primaryButton = primaryButton;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public BottomPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrationPopupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrationPopupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view here keeps root as the layout's own root,
    // which bind needs; attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.migration_popup_fragment, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrationPopupFragmentBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so each id must exist somewhere in the
    // layout.
    BottomPanel panel = rootView.findViewById(R.id.panel);
    if (panel == null) {
      // getResourceName turns the id into its readable name, so the message tells which view the
      // layout lacks.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel));
    }
    View dragIndicator = rootView.findViewById(R.id.dragIndicator);
    if (dragIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dragIndicator));
    }
    ImageView image = rootView.findViewById(R.id.image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
    }
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView description = rootView.findViewById(R.id.description);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.description));
    }
    Button primaryButton = rootView.findViewById(R.id.primaryButton);
    if (primaryButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.primaryButton));
    }
    Button actionButton = rootView.findViewById(R.id.actionButton);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.actionButton));
    }
    // The cast needs the layout's root to be a BottomPanel; otherwise it throws
    // ClassCastException.
    return new MigrationPopupFragmentBinding((BottomPanel) rootView, panel, dragIndicator, image, title, description, primaryButton, actionButton);
  }
}
