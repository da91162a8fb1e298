/*
 * Holds typed references to every view of the address_selection_fragment layout, so callers reach
 * them without repeated lookups. Instances come only from bind, which inflate calls after
 * inflating the layout. bind looks up each of the 26 child IDs under the root and throws
 * NullPointerException naming the first ID it cannot find, so a returned binding always has every
 * reference set. The root must be a LinearLayout, because bind casts it. The binding keeps
 * references only and adds no listeners or text, so the behaviour of these views lives in the code
 * that uses it.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout address_selection_fragment, as the generated one. */
public final class AddressSelectionFragmentBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot rather than as a public field. It is the same view
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child references are public final and assigned once in the constructor. Each is the view whose
   * R.id matches the field name, found under the one root this binding was built from.
   */
  @NonNull
  public final EditText addressSearchInput;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Typed as plain View, so the layout may use any view class under this ID. Callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View mapPinView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button nextButton;

  /**
   * A ScrollView looked up under its own ID. suggestionsLayout and notFoundTextView are separate
   * lookups, and bind does not check that they sit inside this panel.
   */
  @NonNull
  public final ScrollView searchPanel;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final TextView notFoundTextView;

  /**
   * Looked up independently of the text views and inputs that follow. bind does not check that
   * those views are children of this layout, only that they exist somewhere under the root.
   */
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView regionTextView;

  @NonNull
  public final TextView districtTextView;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final TextView streetTextView;

  @NonNull
  public final TextView houseTextView;

  @NonNull
  public final TextView postcodeTextView;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TextView locationNameTextView;

  @NonNull
  public final TextView addressLabelTextView;

  /**
   * Only these four inputs and addressSearchInput are typed EditText, so only they return an
   * Editable from getText() without a cast. The TextView fields return a CharSequence.
   */
  @NonNull
  public final EditText entranceInput;

  @NonNull
  public final EditText floorInput;

  @NonNull
  public final EditText apartmentInput;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so the only path to an instance is bind, which has already checked every argument for
   * null. The parameter order must match the call in bind exactly: most arguments share the type
   * TextView, so a swap would compile and silently bind the wrong views.
   */
  private AddressSelectionFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText addressSearchInput, @NonNull FrameLayout mapContainer, @NonNull View mapPinView, @NonNull ProgressBar progressBar, @NonNull Button nextButton, @NonNull ScrollView searchPanel, @NonNull LinearLayout suggestionsLayout, @NonNull TextView notFoundTextView, @NonNull LinearLayout formLayout, @NonNull TextView subtitleTextView, @NonNull TextView regionTextView, @NonNull TextView districtTextView, @NonNull TextView cityTextView, @NonNull TextView streetTextView, @NonNull TextView houseTextView, @NonNull TextView postcodeTextView, @NonNull TextView countryTextView, @NonNull TextView locationNameTextView, @NonNull TextView addressLabelTextView, @NonNull EditText entranceInput, @NonNull EditText floorInput, @NonNull EditText apartmentInput, @NonNull EditText commentInput, @NonNull TextView hintTextView, @NonNull TextView errorTextView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.addressSearchInput = addressSearchInput;
    this.mapContainer = mapContainer;
    this.mapPinView = mapPinView;
    this.progressBar = progressBar;
    this.nextButton = nextButton;
    this.searchPanel = searchPanel;
    this.suggestionsLayout = suggestionsLayout;
    this.notFoundTextView = notFoundTextView;
    this.formLayout = formLayout;
    this.subtitleTextView = subtitleTextView;
    this.regionTextView = regionTextView;
    this.districtTextView = districtTextView;
    this.cityTextView = cityTextView;
    this.streetTextView = streetTextView;
    this.houseTextView = houseTextView;
    this.postcodeTextView = postcodeTextView;
    this.countryTextView = countryTextView;
    this.locationNameTextView = locationNameTextView;
    this.addressLabelTextView = addressLabelTextView;
    this.entranceInput = entranceInput;
    this.floorInput = floorInput;
    this.apartmentInput = apartmentInput;
    this.commentInput = commentInput;
    this.hintTextView = hintTextView;
    this.errorTextView = errorTextView;
    this.saveButton = saveButton;
  }

  /**
   * ViewBinding declares getRoot as returning View. The narrower LinearLayout return type lets
   * callers use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters on the XML root have no parent to be
   * resolved against and are not applied. Use the three-argument form when the container is known.
   */
  @NonNull
  public static AddressSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are generated from it, and attaching is
    // always false here. Attachment, if asked for, happens on the next line, so bind receives the
    // inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.address_selection_fragment, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, after the
    // layout is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID still throws even though the root was already
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. It must be a LinearLayout whose own subtree, as searched by
   * findViewById, contains all 26 IDs.
   */
  @NonNull
  public static AddressSelectionFragmentBinding bind(@NonNull View rootView) {
    // Checks run in field order and stop at the first missing ID, so only one missing view is
    // reported per call. For example, a layout lacking only saveButton passes 25 checks and then
    // fails with a message ending in id/saveButton.
    EditText addressSearchInput = rootView.findViewById(R.id.addressSearchInput);
    if (addressSearchInput == null) {
      // getResourceName turns the integer ID into its package:type/name form so the message names
      // the view. The ID it receives is always an R.id constant of this app.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressSearchInput));
    }
    FrameLayout mapContainer = rootView.findViewById(R.id.mapContainer);
    if (mapContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mapContainer));
    }
    View mapPinView = rootView.findViewById(R.id.mapPinView);
    if (mapPinView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mapPinView));
    }
    ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    }
    Button nextButton = rootView.findViewById(R.id.nextButton);
    if (nextButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nextButton));
    }
    ScrollView searchPanel = rootView.findViewById(R.id.searchPanel);
    if (searchPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchPanel));
    }
    LinearLayout suggestionsLayout = rootView.findViewById(R.id.suggestionsLayout);
    if (suggestionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.suggestionsLayout));
    }
    TextView notFoundTextView = rootView.findViewById(R.id.notFoundTextView);
    if (notFoundTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notFoundTextView));
    }
    LinearLayout formLayout = rootView.findViewById(R.id.formLayout);
    if (formLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.formLayout));
    }
    TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
    if (subtitleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleTextView));
    }
    TextView regionTextView = rootView.findViewById(R.id.regionTextView);
    if (regionTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.regionTextView));
    }
    TextView districtTextView = rootView.findViewById(R.id.districtTextView);
    if (districtTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.districtTextView));
    }
    TextView cityTextView = rootView.findViewById(R.id.cityTextView);
    if (cityTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cityTextView));
    }
    TextView streetTextView = rootView.findViewById(R.id.streetTextView);
    if (streetTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.streetTextView));
    }
    TextView houseTextView = rootView.findViewById(R.id.houseTextView);
    if (houseTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.houseTextView));
    }
    TextView postcodeTextView = rootView.findViewById(R.id.postcodeTextView);
    if (postcodeTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.postcodeTextView));
    }
    TextView countryTextView = rootView.findViewById(R.id.countryTextView);
    if (countryTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.countryTextView));
    }
    TextView locationNameTextView = rootView.findViewById(R.id.locationNameTextView);
    if (locationNameTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.locationNameTextView));
    }
    TextView addressLabelTextView = rootView.findViewById(R.id.addressLabelTextView);
    if (addressLabelTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressLabelTextView));
    }
    EditText entranceInput = rootView.findViewById(R.id.entranceInput);
    if (entranceInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.entranceInput));
    }
    EditText floorInput = rootView.findViewById(R.id.floorInput);
    if (floorInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.floorInput));
    }
    EditText apartmentInput = rootView.findViewById(R.id.apartmentInput);
    if (apartmentInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.apartmentInput));
    }
    EditText commentInput = rootView.findViewById(R.id.commentInput);
    if (commentInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.commentInput));
    }
    TextView hintTextView = rootView.findViewById(R.id.hintTextView);
    if (hintTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hintTextView));
    }
    TextView errorTextView = rootView.findViewById(R.id.errorTextView);
    if (errorTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorTextView));
    }
    Button saveButton = rootView.findViewById(R.id.saveButton);
    if (saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    // The cast happens last, after all lookups. A root of another type therefore fails with
    // ClassCastException only when every child ID was found.
    return new AddressSelectionFragmentBinding((LinearLayout) rootView, addressSearchInput, mapContainer, mapPinView, progressBar, nextButton, searchPanel, suggestionsLayout, notFoundTextView, formLayout, subtitleTextView, regionTextView, districtTextView, cityTextView, streetTextView, houseTextView, postcodeTextView, countryTextView, locationNameTextView, addressLabelTextView, entranceInput, floorInput, apartmentInput, commentInput, hintTextView, errorTextView, saveButton);
  }
}
