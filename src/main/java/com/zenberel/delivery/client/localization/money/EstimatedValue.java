/*
 * Common display and zero-check contract shared by Money and Points.
 */
package com.zenberel.delivery.client.localization.money;

public abstract class EstimatedValue {

    public abstract String getShortFormatString();
    public abstract boolean isZero();
}
