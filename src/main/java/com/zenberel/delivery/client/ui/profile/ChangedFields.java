/*
 * Records which profile fields have been edited. The watchers it attaches to EditTexts and
 * CheckBoxes add their Field to one shared set on every change and notify the listener. hasChanges
 * and getModifiedFields read that set, and reset clears it. Being a set, it holds each field once
 * however often it is edited. A value edited back to its original still counts as modified.
 */
package com.zenberel.delivery.client.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.HashSet;

public class ChangedFields {
    /**
     * All watchers hold this same set. reset therefore affects all of them, and getModifiedFields
     * returns the live set, not a copy.
     */
    private HashSet<Field> modifiedFields = new HashSet<>();
    private FieldChangeListener fieldChangeListener;

    public ChangedFields(FieldChangeListener fieldChangeListener) {
        this.fieldChangeListener = fieldChangeListener;
    }


    private class EditWatcher implements TextWatcher {
        private Field field;
        private HashSet<Field> modifiedFields;

        public EditWatcher(Field field, HashSet<Field> modifiedFields) {
            this.field = field;
            this.modifiedFields = modifiedFields;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // HashSet.add already ignores duplicates; in either case each field appears at most
            // once.
            if (!modifiedFields.contains(field)) {
                modifiedFields.add(field);
            }
            if (fieldChangeListener != null) {
                // The listener is told on every text change, including changes to fields that are
                // already marked.
                fieldChangeListener.OnFieldChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class CheckBoxWatcher implements CompoundButton.OnCheckedChangeListener {
        private Field field;
        private HashSet<Field> modifiedFields;

        public CheckBoxWatcher(Field field, HashSet<Field> modifiedFields) {
            this.field = field;
            this.modifiedFields = modifiedFields;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Android also calls this for setChecked from code, so updating a box from code marks
            // it modified too.
            if (!modifiedFields.contains(field)) {
                modifiedFields.add(field);
            }
            if (fieldChangeListener != null) {
                fieldChangeListener.OnFieldChanged();
            }
        }
    }

    public void addTextWatcher(Field field, EditText editText) {
        // addTextChangedListener adds a watcher, so calling this twice for one EditText attaches
        // two watchers.
        editText.addTextChangedListener(new EditWatcher(field, modifiedFields));
    }

    public void addCheckBoxWatcher(Field field, CheckBox checkBox) {
        // setOnCheckedChangeListener replaces any listener already set on the box.
        checkBox.setOnCheckedChangeListener(new CheckBoxWatcher(field, modifiedFields));
    }

    public boolean hasChanges() {
        return modifiedFields.size() > 0;
    }

    public HashSet<Field> getModifiedFields() {
        return modifiedFields;
    }

    public void reset() {
        // The listener is notified even though nothing is modified any more.
        modifiedFields.clear();
        if (fieldChangeListener != null) {
            fieldChangeListener.OnFieldChanged();
        }
    }


    /**
     * Marks a field modified without a watcher, for values that do not come from a tracked view.
     */
    public void addModifiedField(Field filed) {
        modifiedFields.add(filed);
        if (fieldChangeListener != null) {
            fieldChangeListener.OnFieldChanged();
        }
    }

    public boolean containsField(Field field) {
        return modifiedFields.contains(field);
    }

    public interface FieldChangeListener {
        void OnFieldChanged();
    }
}
