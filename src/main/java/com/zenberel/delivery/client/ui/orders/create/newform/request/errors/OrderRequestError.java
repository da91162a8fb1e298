package com.zenberel.delivery.client.ui.orders.create.newform.request.errors;

/**
 * Для общих - не связанных с параметрами - ошибок, создаем ошибку напрямую из АПИ ошибки
 */
public class OrderRequestError {

	/**
	 * Kept as received from the API; this class offers no getter for it.
	 */
	private com.zenberel.delivery.client.api.Error error;

	public OrderRequestError(com.zenberel.delivery.client.api.Error error) {
		this.error = error;
	}
}
