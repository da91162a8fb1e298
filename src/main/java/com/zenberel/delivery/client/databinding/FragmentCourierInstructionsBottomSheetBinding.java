/*
 * Binds the courier instructions bottom sheet: a FrameLayout root holding a BottomPanel, a
 * scrollable column of option rows with check boxes, three text input pairs, a total line, a done
 * button and a FrameLayout anchor. Both inflate overloads end in bind. bind looks up twenty-three
 * ids in field order and throws a NullPointerException naming the first one it cannot find. Only
 * then does it cast the root and call the private constructor, so every view field is final and
 * non-null once the binding exists.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.ui.views.TextInputEditTextPlus;

/** View binding of layout fragment_courier_instructions_bottom_sheet, as the generated one. */
public final class FragmentCourierInstructionsBottomSheetBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received. Every lookup starts from it, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomPanel bottomPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewContent;

  /**
   * Option rows come as container and CheckBox pairs for buyout, taking and cod. The cod fee and
   * the special warning each come as a container and TextView pair. The containers are plain
   * LinearLayouts, so showing or hiding one goes through its View methods.
   */
  @NonNull
  public final LinearLayout buyoutContainer;

  @NonNull
  public final CheckBox buyoutCheckBox;

  @NonNull
  public final LinearLayout takingContainer;

  @NonNull
  public final CheckBox takingCheckBox;

  @NonNull
  public final LinearLayout codContainer;

  @NonNull
  public final CheckBox codCheckBox;

  @NonNull
  public final LinearLayout codFeeContainer;

  @NonNull
  public final TextView codFeeText;

  @NonNull
  public final LinearLayout specialWarningContainer;

  @NonNull
  public final TextView specialWarningText;

  /**
   * Each input comes as a TextInputLayout plus an imported TextInputEditTextPlus. The edit text
   * must be that class or a subclass, or the typed local in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputLayout moneyAmountInputLayout;

  @NonNull
  public final TextInputEditTextPlus moneyAmountEditText;

  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final TextInputEditTextPlus cardNumberEditText;

  @NonNull
  public final TextInputLayout instructionsInputLayout;

  @NonNull
  public final TextInputEditTextPlus instructionsEditText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button doneButton;

  /**
   * A FrameLayout like the root, so passing the root in this constructor slot, or the reverse,
   * would still compile. bind passes the cast root as the first argument and this lookup result as
   * the last.
   */
  @NonNull
  public final FrameLayout snackbarAnchor;

  /**
   * Has twenty-four parameters with many repeated types: seven LinearLayouts, three TextViews,
   * three CheckBoxes, three TextInputLayouts and three TextInputEditTextPlus. Any reordering that
   * keeps the types aligned compiles and binds the wrong views, so keep it in step with the call
   * at the end of bind.
   */
  private FragmentCourierInstructionsBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull BottomPanel bottomPanel, @NonNull ScrollView scrollView, @NonNull LinearLayout scrollViewContent, @NonNull LinearLayout buyoutContainer, @NonNull CheckBox buyoutCheckBox, @NonNull LinearLayout takingContainer, @NonNull CheckBox takingCheckBox, @NonNull LinearLayout codContainer, @NonNull CheckBox codCheckBox, @NonNull LinearLayout codFeeContainer, @NonNull TextView codFeeText, @NonNull LinearLayout specialWarningContainer, @NonNull TextView specialWarningText, @NonNull TextInputLayout moneyAmountInputLayout, @NonNull TextInputEditTextPlus moneyAmountEditText, @NonNull TextInputLayout cardNumberInputLayout, @NonNull TextInputEditTextPlus cardNumberEditText, @NonNull TextInputLayout instructionsInputLayout, @NonNull TextInputEditTextPlus instructionsEditText, @NonNull TextView totalText, @NonNull LinearLayout buttonContainer, @NonNull Button doneButton, @NonNull FrameLayout snackbarAnchor) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.buyoutContainer = buyoutContainer;
    this.buyoutCheckBox = buyoutCheckBox;
    this.takingContainer = takingContainer;
    this.takingCheckBox = takingCheckBox;
    this.codContainer = codContainer;
    this.codCheckBox = codCheckBox;
    this.codFeeContainer = codFeeContainer;
    this.codFeeText = codFeeText;
    this.specialWarningContainer = specialWarningContainer;
    this.specialWarningText = specialWarningText;
    this.moneyAmountInputLayout = moneyAmountInputLayout;
    this.moneyAmountEditText = moneyAmountEditText;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.cardNumberEditText = cardNumberEditText;
    this.instructionsInputLayout = instructionsInputLayout;
    this.instructionsEditText = instructionsEditText;
    this.totalText = totalText;
    this.buttonContainer = buttonContainer;
    this.doneButton = doneButton;
    this.snackbarAnchor = snackbarAnchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. The root's layout_ attributes from the XML are dropped
   * because no parent exists to build layout params, and the caller must add the returned root
   * itself.
   */
  @NonNull
  public static FragmentCourierInstructionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. Attaching happens here through addView when attachToParent is
   * true, which requires a non-null parent. The same root then goes to bind, so both overloads
   * produce the same bindings apart from layout params and attachment.
   */
  @NonNull
  public static FragmentCourierInstructionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courier_instructions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from the root down, depth-first, and each id resolves to the first matching view.
   * If a nested view reused R.id.scrollView ahead of this sheet's own, that earlier view would be
   * bound. The checks run in field order: a failure at the fourth, buyoutContainer, reports only
   * that id even if later ones are absent too.
   */
  @NonNull
  public static FragmentCourierInstructionsBottomSheetBinding bind(@NonNull View rootView) {
    BottomPanel bottomPanel = rootView.findViewById(R.id.bottomPanel);
    if (bottomPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottomPanel));
    }
    ScrollView scrollView = rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollView));
    }
    LinearLayout scrollViewContent = rootView.findViewById(R.id.scrollViewContent);
    if (scrollViewContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollViewContent));
    }
    LinearLayout buyoutContainer = rootView.findViewById(R.id.buyoutContainer);
    if (buyoutContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buyoutContainer));
    }
    CheckBox buyoutCheckBox = rootView.findViewById(R.id.buyoutCheckBox);
    if (buyoutCheckBox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buyoutCheckBox));
    }
    LinearLayout takingContainer = rootView.findViewById(R.id.takingContainer);
    if (takingContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.takingContainer));
    }
    CheckBox takingCheckBox = rootView.findViewById(R.id.takingCheckBox);
    if (takingCheckBox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.takingCheckBox));
    }
    LinearLayout codContainer = rootView.findViewById(R.id.codContainer);
    if (codContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.codContainer));
    }
    CheckBox codCheckBox = rootView.findViewById(R.id.codCheckBox);
    if (codCheckBox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.codCheckBox));
    }
    LinearLayout codFeeContainer = rootView.findViewById(R.id.codFeeContainer);
    if (codFeeContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.codFeeContainer));
    }
    TextView codFeeText = rootView.findViewById(R.id.codFeeText);
    if (codFeeText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.codFeeText));
    }
    LinearLayout specialWarningContainer = rootView.findViewById(R.id.specialWarningContainer);
    if (specialWarningContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.specialWarningContainer));
    }
    TextView specialWarningText = rootView.findViewById(R.id.specialWarningText);
    if (specialWarningText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.specialWarningText));
    }
    // Each input pair is looked up layout first, then edit text, so an absent layout id is
    // reported before its edit text's.
    TextInputLayout moneyAmountInputLayout = rootView.findViewById(R.id.moneyAmountInputLayout);
    if (moneyAmountInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moneyAmountInputLayout));
    }
    TextInputEditTextPlus moneyAmountEditText = rootView.findViewById(R.id.moneyAmountEditText);
    if (moneyAmountEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moneyAmountEditText));
    }
    TextInputLayout cardNumberInputLayout = rootView.findViewById(R.id.cardNumberInputLayout);
    if (cardNumberInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardNumberInputLayout));
    }
    TextInputEditTextPlus cardNumberEditText = rootView.findViewById(R.id.cardNumberEditText);
    if (cardNumberEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardNumberEditText));
    }
    TextInputLayout instructionsInputLayout = rootView.findViewById(R.id.instructionsInputLayout);
    if (instructionsInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.instructionsInputLayout));
    }
    TextInputEditTextPlus instructionsEditText = rootView.findViewById(R.id.instructionsEditText);
    if (instructionsEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.instructionsEditText));
    }
    TextView totalText = rootView.findViewById(R.id.totalText);
    if (totalText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.totalText));
    }
    LinearLayout buttonContainer = rootView.findViewById(R.id.buttonContainer);
    if (buttonContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonContainer));
    }
    Button doneButton = rootView.findViewById(R.id.doneButton);
    if (doneButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.doneButton));
    }
    FrameLayout snackbarAnchor = rootView.findViewById(R.id.snackbarAnchor);
    if (snackbarAnchor == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.snackbarAnchor));
    }
    // Casting the root last means a root that is not a FrameLayout fails here, after all
    // twenty-three children were found, with ClassCastException rather than NullPointerException.
    return new FragmentCourierInstructionsBottomSheetBinding((FrameLayout) rootView, bottomPanel, scrollView, scrollViewContent, buyoutContainer, buyoutCheckBox, takingContainer, takingCheckBox, codContainer, codCheckBox, codFeeContainer, codFeeText, specialWarningContainer, specialWarningText, moneyAmountInputLayout, moneyAmountEditText, cardNumberInputLayout, cardNumberEditText, instructionsInputLayout, instructionsEditText, totalText, buttonContainer, doneButton, snackbarAnchor);
  }
}
