/*
 * Typed access to the views of one available-service row. Both inflate paths inflate the layout
 * detached, then bind looks up all six children by id. A missing child throws NullPointerException
 * carrying the id's resource name. The root is only cast to LinearLayout after every lookup has
 * succeeded.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout item_available_service, as the generated one. */
public final class ItemAvailableServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView moreInfo;

  private ItemAvailableServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView badge, @NonNull TextView info, @NonNull ImageView icon, @NonNull View divider, @NonNull TextView moreInfo) {
    this.rootView = rootView;
    this.title = title;
    this.badge = badge;
    this.info = info;
    this.icon = icon;
    this.divider = divider;
    this.moreInfo = moreInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done by the
    // add below, and only when asked.
    View root = inflater.inflate(R.layout.item_available_service, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableServiceBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing view. For example, a layout lacking
    // badge fails before info is checked.
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView badge = rootView.findViewById(R.id.badge);
    if (badge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.badge));
    }
    TextView info = rootView.findViewById(R.id.info);
    if (info == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.info));
    }
    ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
    }
    View divider = rootView.findViewById(R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
    }
    TextView moreInfo = rootView.findViewById(R.id.moreInfo);
    if (moreInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moreInfo));
    }
    // The cast comes after all lookups, so a missing child is reported before a wrong root type
    // would be.
    return new ItemAvailableServiceBinding((LinearLayout) rootView, title, badge, info, icon, divider, moreInfo);
  }
}
