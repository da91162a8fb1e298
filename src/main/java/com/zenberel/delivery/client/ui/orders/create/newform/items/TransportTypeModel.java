/*
 * Holds the vehicle types offered in the transport row and the chosen one; the offered list is
 * fixed at construction, while the choice can be replaced later.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.VehicleType;

import java.util.List;

public class TransportTypeModel extends AbstractOrderCreateModel {
    private List<VehicleType> availableVehicleTypes;
    private VehicleType selectedVehicleType;

    /**
     * The selected type is not checked against the list, and neither argument is checked for null
     * here.
     */
    public TransportTypeModel(String id, List<VehicleType> availableVehicleTypes, VehicleType selectedVehicleType) {
        super(id);
        this.availableVehicleTypes = availableVehicleTypes;
        this.selectedVehicleType = selectedVehicleType;
    }

    public List<VehicleType> getAvailableVehicleTypes() {
        return availableVehicleTypes;
    }

    public VehicleType getSelectedVehicleType() {
        return selectedVehicleType;
    }

    public TransportTypeModel setSelectedVehicleType(VehicleType selectedVehicleType) {
        this.selectedVehicleType = selectedVehicleType;
        return this;
    }

    @Override
    public int getType() {
        return R.id.transport_type_vh;
    }

    @Override
    public void setAllFieldsVisible() {

    }
}
