/*
 * Base item model whose getType value picks its adapter view type.
 */
package com.zenberel.delivery.client.ui.base.adapter;

public abstract class AbstractModel {

    public abstract int getType();
}
