/*
 * Item a segmented picker shows: a title, a vehicle id and a selection flag.
 */
package com.zenberel.delivery.client.ui.utils.pickers.segmented;

public interface AdapterItem {
    String getTitle();
    long getVehicleId();
    void setSelected(boolean isSelected);
    boolean isSelected();
}
