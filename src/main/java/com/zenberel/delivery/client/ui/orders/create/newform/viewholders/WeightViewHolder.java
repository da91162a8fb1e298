/*
 * Binds a weight row that shows either a preset weight picker or a free-text weight field, chosen
 * by the model's manual-edit flag, and shows the validation message for the typed weight. bindData
 * fills the picker and the text first, then switches visibility, then refreshes errors.
 * updateViewHolderErrors refreshes only the errors. Both inputs are registered with the base
 * class: the text under WEIGHT_MANUAL and the picker under WEIGHT.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.items.WeightModel;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;

import java.util.HashMap;

public class WeightViewHolder extends AbstractOrderCreateViewHolder<WeightModel> {

    private EditText weightEditText;
    private WeightPicker weightPicker;
    private TextInputLayout weightInputLayout;

    public WeightViewHolder(Context context, View view) {
        super(view);
        weightPicker = (WeightPicker) view.findViewById(R.id.weightPicker);
        weightEditText = (EditText) view.findViewById(R.id.weightEditText);
        weightInputLayout = (TextInputLayout) view.findViewById(R.id.weightInputLayout);
    }

    @Override
    public void bindData(WeightModel item) {
        weightPicker.setItem(item.getSelectedWeight());
        weightPicker.setAvailableWeights(item.getAvailableWeights());
        weightEditText.setText(item.getManualWeight());
        // The picker is visible exactly when the manual field is hidden. INVISIBLE, unlike GONE,
        // keeps the hidden view's space in the layout, so the row keeps its size when the mode
        // flips.
        weightInputLayout.setVisibility(item.isManualEditVisible() ? View.VISIBLE : View.INVISIBLE);
        weightEditText.setVisibility(item.isManualEditVisible() ? View.VISIBLE : View.INVISIBLE);
        weightPicker.setVisibility(!item.isManualEditVisible() ? View.VISIBLE : View.INVISIBLE);
        updateErrors(item.getErrors());
    }

    /**
     * Only a WEIGHT_MANUAL entry produces a message. The message is cleared first, so a map
     * without that key removes any earlier error, and a WEIGHT entry for the picker is never
     * shown.
     */
    private void updateErrors(HashMap<Field, String> errors) {
        weightInputLayout.setErrorEnabled(true);
        weightInputLayout.setError(null);
        for (Field field : errors.keySet()) {
            switch (field) {
                case WEIGHT_MANUAL:
                    weightInputLayout.setError(errors.get(field));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void subscribeToViewChanges() {
        addFieldWatcher(Field.WEIGHT_MANUAL, weightEditText);
        addFieldWatcher(Field.WEIGHT, weightPicker);
    }

    @Override
    public void updateViewHolderErrors(HashMap<Field, String> errors) {
        updateErrors(errors);
    }
}
