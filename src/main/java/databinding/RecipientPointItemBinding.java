/*
 * Wraps a recipient_point_item row: a LinearLayout with four TextViews for title, address, time
 * and status. inflate creates the row, optionally attaches it and hands it to bind. bind builds
 * the holder in a single expression from the four id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout recipient_point_item, as the generated one. */
public final class RecipientPointItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView status;

  private RecipientPointItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView address, @NonNull TextView time, @NonNull TextView status) {
    this.rootView = rootView;
    this.title = title;
    this.address = address;
    this.time = time;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView below attaches the row and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recipient_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientPointItemBinding bind(@NonNull View rootView) {
    // The lookup results go straight into the constructor in title, address, time, status order,
    // and no result is checked on the way. Because all four are TextViews, this order must match
    // the constructor's parameters exactly: a swap would still compile but would bind the wrong
    // views.
    return new RecipientPointItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.address),
        rootView.findViewById(R.id.time), rootView.findViewById(R.id.status));
  }
}
