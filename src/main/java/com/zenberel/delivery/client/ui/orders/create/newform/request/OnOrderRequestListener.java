/*
 * The single callback through which a task delivers its parsed response, which may be null.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

public interface OnOrderRequestListener {
	
	public void onOrderResponse(OrderResponse response);

}
