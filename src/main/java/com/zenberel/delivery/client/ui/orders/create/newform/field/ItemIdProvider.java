/*
 * Supplies a row id and a flag that mutes field-change notifications.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

public interface ItemIdProvider {
    String getId();
    boolean shouldLockNotify();
}
