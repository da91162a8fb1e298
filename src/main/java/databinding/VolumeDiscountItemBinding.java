/*
 * Wraps a volume_discount_item view whose FrameLayout root is also the container other code fills.
 * inflate builds the view, optionally attaches it and passes it to bind. bind does no id lookup at
 * all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout volume_discount_item, as the generated one. */
public final class VolumeDiscountItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout volumeDiscountContainer;

  private VolumeDiscountItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout volumeDiscountContainer) {
    this.rootView = rootView;
    this.volumeDiscountContainer = volumeDiscountContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeDiscountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.volume_discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeDiscountItemBinding bind(@NonNull View rootView) {
    // The container is the root view itself, so both fields refer to the same FrameLayout. bind
    // cannot fail on a missing id, only on a root that is not a FrameLayout.
    FrameLayout volumeDiscountContainer = (FrameLayout) rootView;
    return new VolumeDiscountItemBinding((FrameLayout) rootView, volumeDiscountContainer);
  }
}
