/*
 * Base for fragments that each show one step of the order form. onCreate reads the buyout flag
 * from the arguments. onResume copies the assigned step's values into the views through
 * initFromStep, then registers watchers through addObserver; onPause removes them. Watchers are
 * therefore attached only while the fragment is resumed. setStep must be called before resume,
 * because with no step both actions are skipped. The protected set*Safe helpers accept null views
 * and handle null or wrongly typed values without throwing.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.TitledEditText;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;
import com.zenberel.delivery.client.ui.utils.pickers.TitledPicker;

import java.util.List;

import org.joda.time.LocalDate;

public abstract class OrderStepFragment extends BaseFragment {
    protected final static String FRAGMENT_ARGUMENT_BUYOUT_ALLOWED = "FRAGMENT_ARGUMENT_BUYOUT_ALLOWED";

    /**
     * Only set from outside through setLastAddressStep; subclasses read it.
     */
    protected boolean isLastAddressStep;
    protected boolean buyoutAllowed = false;
    protected Step step;
    /**
     * Compared with step by equals in isFirstStep.
     */
    protected Step firstStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to false when the key is absent.
            buyoutAllowed = bundle.getBoolean(FRAGMENT_ARGUMENT_BUYOUT_ALLOWED, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (step != null) {
            // Values are loaded before addObserver runs, so the loading happens while none of this
            // step's watchers are attached.
            initFromStep(step);
            addObserver(step);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (step != null) {
            // Undoes the addObserver call made in onResume; each resume adds the watchers again.
            removeObservers(step);
        }
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public void setFirstStep(Step firstStep) {
        this.firstStep = firstStep;
    }

    public boolean isFirstStep() {
        // Throws NullPointerException if setStep was never called.
        return step.equals(firstStep);
    }

    public abstract void initFromStep(Step step);

    public abstract void setFillErrors(List<FillErrors.Error> errors);

    public abstract void onFragmentSelected();

    protected abstract void addObserver(Step step);

    protected abstract void removeObservers(Step step);

    public abstract void checkDateTimeRules();

    protected void setTextSafe(TitledEditText titledEditText, Object value) {
        if (titledEditText != null) {
            // Delegates to the EditText overload, so null values clear the inner field in the same
            // way.
            setTextSafe(titledEditText.getEditText(), value);
        }
    }

    protected void setCheckedSafe(CheckBox checkBox, Object value) {
        if (checkBox != null) {
            // Any non-Boolean value, including null, leaves the box unchecked.
            if (value instanceof Boolean) {
                checkBox.setChecked((boolean) value);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    protected void setTextSafe(MaskedEditText editText, Object value) {
        if (editText != null) {
            if (value == null) {
                // Null clears the mask text instead of showing the text "null"; any other value is
                // written through toString.
                editText.setMaskedText("");
            } else {
                editText.setMaskedText(value.toString());
            }
        }
    }

    protected void setTextSafe(EditText editText, Object value) {
        if (editText != null) {
            if (value == null) {
                editText.setText("");
            } else {
                editText.setText(value.toString());
            }
        }
    }

    protected void setDateSafe(DatePicker datePicker, Object value) {
        // Values that are not a LocalDate, including null, leave the picker unchanged; the text
        // helpers clear their field instead.
        if (datePicker != null && (value instanceof LocalDate)) {
            datePicker.setDate((LocalDate) value);
        }
    }

    protected void setValueSafe(Picker picker, Object value) {
        if (picker != null) {
            // The value, even null, is passed straight to the picker, which decides how to handle
            // it.
            picker.setItem(value);
        }
    }

    protected void setValueSafe(TitledPicker picker, Object value) {
        if (picker != null) {
            picker.setItem(value);
        }
    }

    public void setLastAddressStep(boolean isLastAddressStep) {
        this.isLastAddressStep = isLastAddressStep;
    }
}
