/*
 * Binds the cargo-description and insurance text fields of an order form row to a MatterModel and
 * shows a validation message under each input. bindData writes both texts and then refreshes the
 * errors from the model. updateViewHolderErrors refreshes only the errors, from a map supplied
 * later. subscribeToViewChanges registers both edit texts with the base class under MATTER and
 * INSURANCE.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.items.MatterModel;

import java.util.HashMap;

public class MatterViewHolder extends AbstractOrderCreateViewHolder<MatterModel> {

    private EditText cargoEditText;
    private EditText insuranceEditText;
    private TextInputLayout matterInputLayout;
    private TextInputLayout insuranceInputLayout;

    public MatterViewHolder(Context context, View view) {
        super(view);
        cargoEditText = (EditText) view.findViewById(R.id.matterEditText);
        insuranceEditText = (EditText) view.findViewById(R.id.insuranceEditText);
        matterInputLayout = (TextInputLayout) view.findViewById(R.id.matterInputLayout);
        insuranceInputLayout = (TextInputLayout) view.findViewById(R.id.insuranceInputLayout);
    }

    @Override
    public void bindData(MatterModel item) {
        this.insuranceEditText.setText(item.getInsurance());
        this.cargoEditText.setText(item.getMatter());
        // Обновляем ошибки
        updateErrors(item.getErrors());
    }

    /**
     * Clears both messages before reading the map, so any field missing from the map ends up with
     * no error shown. Only MATTER and INSURANCE keys are displayed. For example, a map holding
     * only INSURANCE leaves the cargo layout without a message, even if it showed one before.
     */
    private void updateErrors(HashMap<Field, String> errors) {
        matterInputLayout.setErrorEnabled(true);
        insuranceInputLayout.setErrorEnabled(true);
        // Убираем все
        matterInputLayout.setError(null);
        insuranceInputLayout.setError(null);
        for (Field field : errors.keySet()) {
            switch (field) {
                case MATTER:
                    matterInputLayout.setError(errors.get(field));
                    break;
                case INSURANCE:
                    insuranceInputLayout.setError(errors.get(field));
            }
        }
    }

    @Override
    protected void subscribeToViewChanges() {
        addFieldWatcher(Field.MATTER, cargoEditText);
        addFieldWatcher(Field.INSURANCE, insuranceEditText);
    }

    @Override
    public void updateViewHolderErrors(HashMap<Field, String> errors) {
        updateErrors(errors);
    }
}
