/*
 * Keeps a map from Field to current value and keeps it in step with form views. Each
 * addFieldWatcher overload first stores the view's current value, then attaches a listener that
 * writes every later change under the same field. setValue writes directly, and the last write
 * wins. The type of a stored value depends on the view: a String for text fields, a LocalDate for
 * dates, the selected item for pickers and a Boolean for check boxes.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform.step;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.WeightEditText;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;
import com.zenberel.delivery.client.ui.utils.pickers.TitledPicker;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class StepWatcher {

    private Map<Field, Object> values;

    public StepWatcher() {
        values = new HashMap<>();
    }

    /**
     * Reads the text before attaching the listener, so the map holds the current text even if the
     * user never edits. Each call adds another listener to the EditText.
     */
    public void addFieldWatcher(Field field, EditText editText) {
        setValue(field, editText.getText().toString());

        EditTextWatcher editTextWatcher = new EditTextWatcher(field, this);
        editText.addTextChangedListener(editTextWatcher);
    }

    public void addFieldWatcher(Field field, MaskedEditText editText) {

        // Stores the text as getUnmaskedText returns it, now and after each edit, never the raw
        // displayed text.
        setValue(field, editText.getUnmaskedText());

        MaskedEditTextWatcher editTextWatcher = new MaskedEditTextWatcher(field, editText, this);
        editText.addTextChangedListener(editTextWatcher);
    }

    public void addFieldWatcher(Field field, WeightEditText editText) {
        setValue(field, editText.getValue());
        WeightEditTextWatcher weightEditTextWatcher = new WeightEditTextWatcher(field, this);
        editText.setOnValueChangedListener(weightEditTextWatcher);

    }

    public void addFieldWatcher(Field field, DatePicker datePicker) {
        setValue(field, datePicker.getDate());
        DateSelectorWatcher dateSelectorWatcher = new DateSelectorWatcher(field, this);
        datePicker.addOnDateSelectedListener(dateSelectorWatcher);
    }

    public void addFieldWatcher(Field field, Picker picker) {
        setValue(field, picker.getItem());
        PickerWatcher pickerWatcher = new PickerWatcher(field, this);
        picker.addOnItemSelectedListener(pickerWatcher);
    }

    public void addFieldWatcher(Field field, TitledPicker picker) {
        setValue(field, picker.getItem());
        PickerWatcher pickerWatcher = new PickerWatcher(field, this);
        picker.addOnItemSelectedListener(pickerWatcher);
    }

    public void addFieldWatcher(Field field, CheckBox checkBox) {
        setValue(field, checkBox.isChecked());
        CheckBoxWatcher checkBoxWatcher = new CheckBoxWatcher(field, this);
        // CheckBox.setOnCheckedChangeListener replaces any listener already set on the box, unlike
        // the add methods used for text views and pickers.
        checkBox.setOnCheckedChangeListener(checkBoxWatcher);
    }

    public void setValue(Field field, Object value) {
        values.put(field, value);
    }

    /**
     * Returns null both for a field that was never set and for one stored as null.
     */
    public Object getValue(Field field) {
        if (values.containsKey(field)) {
            return values.get(field);
        } else {
            return null;
        }
    }

    /**
     * Returns the live map, not a copy, so changes by callers alter the step's values.
     */
    public Map<Field, Object> getValues() {
        return values;
    }

    private class EditTextWatcher extends BaseWatcher implements TextWatcher {

        public EditTextWatcher(Field field, StepWatcher stepWatcher) {
            super(field, stepWatcher);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged fires on every edit, and s already holds the full new text.
            stepWatcher.setValue(field, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class MaskedEditTextWatcher extends BaseWatcher implements TextWatcher {

        MaskedEditText editText;

        public MaskedEditTextWatcher(Field field, MaskedEditText editText, StepWatcher stepWatcher) {
            super(field, stepWatcher);
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the unmasked text from the view instead of using s, so later values have the
            // same form as the one stored at registration. By afterTextChanged the edit has been
            // applied.
            stepWatcher.setValue(field, editText.getUnmaskedText());
        }
    }

    private class WeightEditTextWatcher extends BaseWatcher implements WeightEditText.OnValueChangedListener {

        public WeightEditTextWatcher(Field field, StepWatcher stepWatcher) {
            super(field, stepWatcher);
        }

        @Override
        public void onValueChanged(String value) {
            stepWatcher.setValue(field, value);
        }
    }

    private class DateSelectorWatcher extends BaseWatcher implements DatePicker.OnDateSelectedListener {

        public DateSelectorWatcher(Field field, StepWatcher stepWatcher) {
            super(field, stepWatcher);
        }

        @Override
        public void onDateSelected(LocalDate value) {
            stepWatcher.setValue(field, value);
        }
    }

    private class PickerWatcher extends BaseWatcher implements OnItemSelectedListener {

        public PickerWatcher(Field field, StepWatcher stepWatcher) {
            super(field, stepWatcher);
        }

        @Override
        public void onItemSelected(Object item) {
            stepWatcher.setValue(field, item);
        }
    }

    private class CheckBoxWatcher extends BaseWatcher implements CompoundButton.OnCheckedChangeListener {

        public CheckBoxWatcher(Field field, StepWatcher stepWatcher) {
            super(field, stepWatcher);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            stepWatcher.setValue(field, isChecked);
        }
    }

    /**
     * Holds the field key and the StepWatcher to write to. Every construction in this class passes
     * the enclosing instance.
     */
    private class BaseWatcher {
        protected Field field;
        protected StepWatcher stepWatcher;

        public BaseWatcher(Field field, StepWatcher stepWatcher) {
            this.field = field;
            this.stepWatcher = stepWatcher;
        }
    }
}
