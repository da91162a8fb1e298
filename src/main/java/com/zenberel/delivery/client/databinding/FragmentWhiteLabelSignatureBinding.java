// Generated-style view binding for res/layout/fragment_white_label_signature.xml
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

public final class FragmentWhiteLabelSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText senderNameInput;

  private FragmentWhiteLabelSignatureBinding(@NonNull LinearLayout rootView, @NonNull TextView errorView,
      @NonNull Button saveButton, @NonNull EditText senderNameInput) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.saveButton = saveButton;
    this.senderNameInput = senderNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteLabelSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteLabelSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_white_label_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteLabelSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorView;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.senderNameInput;
      EditText senderNameInput = rootView.findViewById(id);
      if (senderNameInput == null) {
        break missingId;
      }

      return new FragmentWhiteLabelSignatureBinding((LinearLayout) rootView, errorView, saveButton, senderNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
