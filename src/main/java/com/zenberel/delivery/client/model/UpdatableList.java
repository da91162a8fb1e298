/*
 * Ties UpdatableModel's emptiness check to a list, so needsUpdate asks for a refresh whenever the
 * list is null or has no items.
 */
package com.zenberel.delivery.client.model;

import java.util.List;

/**
 * An updatable model that holds a list; it is empty while the list is missing or has no items.
 */
public abstract class UpdatableList<T> extends UpdatableModel {

    public abstract List<T> getItems();

    @Override
    public boolean isEmpty() {
        return getItems() == null || getItems().isEmpty();
    }
}
