/*
 * Gives typed access to the toolbar and list of the api_url_fragment layout. bind finds both by ID
 * under the root and throws NullPointerException with the resource name of the first one missing,
 * so an instance always has both set. The root must be a LinearLayout, because bind casts it.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout api_url_fragment, as the generated one. */
public final class ApiUrlFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private ApiUrlFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApiUrlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiUrlFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so bind receives the inflated view rather than
    // the parent. The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.api_url_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApiUrlFragmentBinding bind(@NonNull View rootView) {
    // toolbar is checked before recyclerView, so if both are missing the message names only
    // toolbar.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    return new ApiUrlFragmentBinding((LinearLayout) rootView, toolbar, recyclerView);
  }
}
