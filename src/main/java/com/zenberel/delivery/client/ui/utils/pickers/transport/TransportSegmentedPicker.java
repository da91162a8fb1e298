/*
 * Fills a segmented picker with vehicle types. setTransportTypes turns each type into an item
 * titled with its override name. It marks as selected the items whose vehicle id equals the given
 * selected type's id, then hands a fresh adapter to the base picker, which rebuilds its segments.
 */
package com.zenberel.delivery.client.ui.utils.pickers.transport;

import android.content.Context;
import android.util.AttributeSet;

import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.Adapter;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.SegmentedPicker;

import java.util.ArrayList;
import java.util.List;

public class TransportSegmentedPicker extends SegmentedPicker<TransportAdapterItem> {

    public TransportSegmentedPicker(Context context) {
        super(context);
        init();
    }

    public TransportSegmentedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransportSegmentedPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTransportTypes(List<VehicleType> vehicleTypes, VehicleType selected){

        Adapter<TransportAdapterItem> transportAdapter = new Adapter<>();
        List<TransportAdapterItem> items = new ArrayList<>();

        for(VehicleType vehicleType: vehicleTypes){
            // A null selection leaves every item unselected. Ids are compared by value, so a
            // different object with the same id still matches.
            boolean selectedItem = selected != null && selected.getVehicleId() == vehicleType.getVehicleId();
            items.add(new TransportAdapterItem(VehicleType.getOverrideName(vehicleType), vehicleType.getVehicleId(), selectedItem));
        }

        transportAdapter.setItems(items);

        setAdapter(transportAdapter);
    }

    private void init(){

    }
}
