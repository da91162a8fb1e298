/*
 * Callbacks broadcast by CreateOrderProvider: the results of the preview, the final calculation
 * and the creation, plus start and end events around the last two.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

public interface OnOrderCreateRequestListener {
	
	public void onOrderPreCalculated(OrderResponse orderResponse);
	
	public void onFinalOrderCalculated(OrderResponse orderResponse);
	
	public void onOrderCreated(OrderResponse orderResponse);
	
	public void onFinalOrderCalculateStart();
	
	public void onFinalOrderCalculateEnd();
	
	public void onOrderCreateStart();
	
	public void onOrderCreateEnd();
}
