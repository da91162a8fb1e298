/*
 * Binds a segmented vehicle-type picker to a TransportTypeModel, passing the offered types and the
 * selected one in a single call. The picker's selection changes are registered with the base class
 * under VEHICLE_TYPE. Validation errors for this row are received but not displayed.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.items.TransportTypeModel;
import com.zenberel.delivery.client.ui.utils.pickers.transport.TransportSegmentedPicker;

import java.util.HashMap;

public class TransportTypeViewHolder extends AbstractOrderCreateViewHolder<TransportTypeModel> {

    private TransportSegmentedPicker transportSegmentedPicker;

    public TransportTypeViewHolder(Context context, View view) {
        super(view);
        transportSegmentedPicker = (TransportSegmentedPicker) view.findViewById(R.id.transportTypePicker);
    }

    @Override
    public void bindData(TransportTypeModel item) {
        transportSegmentedPicker.setTransportTypes(item.getAvailableVehicleTypes(), item.getSelectedVehicleType());
    }

    @Override
    protected void subscribeToViewChanges() {
        addFieldWatcher(Field.VEHICLE_TYPE, transportSegmentedPicker);
    }

    /**
     * The row has no input layout, so the error map is accepted here and dropped.
     */
    @Override
    public void updateViewHolderErrors(HashMap<Field, String> errors) {
        // Визуально ошибку не показываем
    }

}
