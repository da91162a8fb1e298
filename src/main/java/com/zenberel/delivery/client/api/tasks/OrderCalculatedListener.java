/*
 * Receives the result of creating an order: the parsed order, or null when none was parsed, the
 * error list, the parameter warnings and the count of orders created.
 */
package com.zenberel.delivery.client.api.tasks;

import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.model.order.Order;

import java.util.List;

public interface OrderCalculatedListener {
	void onOrderCalculated(Order order, List<Error> errors, List<ParameterError> warnings, int ordersCreatedCount);
}
