/*
 * A single button row that asks OnAddressListEditListener to add a new delivery point; it binds no
 * data, watches no views and shows no errors.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OnAddressListEditListener;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AddAddressModel;

import java.util.HashMap;

public class AddAddressViewHolder extends AbstractOrderCreateViewHolder<AddAddressModel>{

    private View addAddressView;
    private OnAddressListEditListener onAddressListEditListener;

    public AddAddressViewHolder(Context context, View itemView) {
        super(itemView);

        // Because of the null check, clicks before setOnAddressListEditListener or after
        // removeAddressListEditListener do nothing.
        addAddressView = itemView.findViewById(R.id.addAddressButton);
        addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressListEditListener != null) {
                    onAddressListEditListener.addNewAddress();
                }
            }
        });
    }

    /**
     * Empty, so setting the data listener subscribes nothing for this row.
     */
    @Override
    protected void subscribeToViewChanges() {

    }

    @Override
    public void bindData(AddAddressModel data) {

    }

    @Override
    public void updateViewHolderErrors(HashMap<Field, String> fieldErrorsPair) {

    }

    public void setOnAddressListEditListener(OnAddressListEditListener onAddressListEditListener) {
        this.onAddressListEditListener = onAddressListEditListener;
    }

    public void removeAddressListEditListener() {
        this.onAddressListEditListener = null;
    }
}
