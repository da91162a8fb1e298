/*
 * Holds the items of a segmented picker as one live list: setItems keeps the given list, not a
 * copy, and null becomes an empty list, so getItems never returns null.
 */
package com.zenberel.delivery.client.ui.utils.pickers.segmented;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a SegmentedPicker, one segment each, in order.
 */
public class Adapter<T extends AdapterItem> {
    private List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }
}
