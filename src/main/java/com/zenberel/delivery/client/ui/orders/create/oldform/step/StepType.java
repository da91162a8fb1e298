/*
 * Kinds of form step: the first address, each later address, and the order-wide delivery step.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform.step;

public enum StepType {
    DEPARTURE, DESTINATION, DELIVERY
}
