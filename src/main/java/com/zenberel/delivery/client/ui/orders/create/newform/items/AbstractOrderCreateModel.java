/*
 * Base for the rows of the order form: each model carries an id, a map of per-field error messages
 * and a set of fields marked visited, and each subclass decides which fields setAllFieldsVisible
 * marks.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.ui.base.adapter.AbstractModel;
import com.zenberel.delivery.client.ui.orders.create.Field;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractOrderCreateModel extends AbstractModel {
    protected HashMap<Field, String> errors = new HashMap<>();
    protected Set<Field> visitedFields = new HashSet<>();
    protected String id;

    public AbstractOrderCreateModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live map, so a caller's changes alter this model's errors directly.
     */
    public HashMap<Field, String> getErrors() {
        return errors;
    }

    public void resetErrors() {
        errors.clear();
    }

    /**
     * A second error for the same field replaces the first, so each field holds at most one
     * message.
     */
    public void addError(Field field, String error) {
        errors.put(field, error);
    }

    /**
     * Compares the message ignoring case, so an error stored as "Required" matches a query for
     * "required".
     */
    public boolean hasError(Field field, String error) {
        return errors.containsKey(field) && errors.get(field).equalsIgnoreCase(error);
    }

    public boolean hasAnyError(Field field) {
        return errors.containsKey(field);
    }

    public void addVisitedField(Field field) {
        visitedFields.add(field);
    }

    public boolean isVisited(Field field) {
        return visitedFields.contains(field);
    }

    public abstract void setAllFieldsVisible();
}
