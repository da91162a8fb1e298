package com.zenberel.delivery.client.model;

/**
 * Contract for models that refresh themselves, track their last update time and notify listeners
 * afterwards.
 */
public interface UpdatableInterface {
    /**
     * Updates object.
     *
     * @param forceUpdate - if set to true object should be updated even
     *                    if it's last update was not long time ago
     */
    void update(boolean forceUpdate);

    /**
     * Whether object needs update or not
     */
    boolean needsUpdate();

    /**
     * Whether object is currently being updated or not
     */
    boolean isUpdateInProgress();

    /**
     * Returns last updated time
     */
    long getLastUpdated();

    /**
     * Sets the value later returned by getLastUpdated.
     */
    void setLastUpdated(long lastUpdated);

    /**
     * Adds listener that will be notified after object was updated
     */
    void addListener(UpdatableModel.UpdateListener<? extends UpdatableInterface> listener);

    /**
     * Removes listener
     */
    void removeListener(UpdatableModel.UpdateListener listener);

    /**
     * Returns <tt>true</tt> if object is empty
     */
    boolean isEmpty();
}
