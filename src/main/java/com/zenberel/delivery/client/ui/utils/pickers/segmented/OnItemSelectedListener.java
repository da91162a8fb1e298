/*
 * Callback that receives the item a picker or dialog reports as picked.
 */
package com.zenberel.delivery.client.ui.utils.pickers.segmented;

public interface OnItemSelectedListener<T> {

    void onItemSelected(T pickedItem);
}
