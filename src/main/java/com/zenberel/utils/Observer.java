/*
 * Stores listeners under the instance lock; subclasses notify from the snapshot getListeners
 * returns, so changes made during a notification leave that pass unchanged.
 */
package com.zenberel.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners for a subclass to notify. Listeners are held by strong references until removed;
 * each is held once.
 */
public class Observer<T> {
    private final List<T> listeners = new ArrayList<>();

    public synchronized void addStrongListener(T listener) {
        // Null is ignored; contains uses equals, so an equal listener is not stored twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(T listener) {
        listeners.remove(listener);
    }

    /** A copy, so a listener may remove itself while being notified. */
    protected synchronized List<T> getListeners() {
        return new ArrayList<>(listeners);
    }
}
