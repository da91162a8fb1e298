// Generated-style view binding for res/layout/optimize_route_progress_dialog_fragment.xml
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Keeps the FrameLayout root of optimize_route_progress_dialog_fragment together with three
 * ImageViews, a message TextView and two Buttons, all final and non-null once bind returns.
 */
public final class OptimizeRouteProgressDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView error;

  @NonNull
  public final ImageView opened;

  @NonNull
  public final ImageView cancelled;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button save;

  @NonNull
  public final Button close;

  private OptimizeRouteProgressDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView error, @NonNull ImageView opened, @NonNull ImageView cancelled, @NonNull TextView message, @NonNull Button save, @NonNull Button close) {
    this.rootView = rootView;
    this.error = error;
    this.opened = opened;
    this.cancelled = cancelled;
    this.message = message;
    this.save = save;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeRouteProgressDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since addView is called on it
   * unchecked. attachToRoot is false, so the inflated root, not parent, reaches bind.
   */
  @NonNull
  public static OptimizeRouteProgressDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.optimize_route_progress_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeRouteProgressDialogFragmentBinding bind(@NonNull View rootView) {
    // Holds the id last tried, which the code after the labelled block uses to name the missing
    // view.
    int id;
    // A null lookup breaks out of this block and skips the return. Lookups go error, opened,
    // cancelled, message, save, close, so if save is missing, id is R.id.save when control reaches
    // the throw.
    missingId: {
      id = R.id.error;
      ImageView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.opened;
      ImageView opened = rootView.findViewById(id);
      if (opened == null) {
        break missingId;
      }

      id = R.id.cancelled;
      ImageView cancelled = rootView.findViewById(id);
      if (cancelled == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root element is not a FrameLayout.
      return new OptimizeRouteProgressDialogFragmentBinding((FrameLayout) rootView, error, opened, cancelled, message, save, close);
    }
    // Runs only after a break, because a successful bind always returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
