/*
 * Plain holder for one transport segment: a display title, the vehicle id it stands for, and a
 * selection flag that the segmented picker reads when drawing and sets on a tap. Title and id are
 * fixed in the constructor; only the flag changes later.
 */
package com.zenberel.delivery.client.ui.utils.pickers.transport;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.AdapterItem;

public class TransportAdapterItem implements AdapterItem {

    private String title;

    private long vehicleId;

    private boolean isSelected;

    public TransportAdapterItem(String title, long vehicleId, boolean isSelected) {
        this.title = title;
        this.vehicleId = vehicleId;
        this.isSelected = isSelected;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getVehicleId() {
        return vehicleId;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

}
