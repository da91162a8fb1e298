/*
 * Stores one form item's field values in a HashMap keyed by Field. Values of any type are stored
 * as Object, so every read gives back Object, and the id is fixed at construction.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.data;

import com.zenberel.delivery.client.ui.orders.create.Field;

import java.util.HashMap;
import java.util.Map;

/**
 * One item of the order form's data: its id and the value of each of its fields.
 */
public class BaseDataItem {
    private final String id;
    /**
     * Each Field holds at most one value; a null value and a missing key read the same.
     */
    private final Map<Field, Object> values = new HashMap<>();

    public BaseDataItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** A later value for the same field replaces the earlier one. */
    public void setValue(Field field, Object value) {
        values.put(field, value);
    }

    /** null both for a field never set and for one set to null. */
    public Object getValue(Field field) {
        return values.get(field);
    }

    /** The live map, not a copy. */
    public Map<Field, Object> getValues() {
        return values;
    }
}
