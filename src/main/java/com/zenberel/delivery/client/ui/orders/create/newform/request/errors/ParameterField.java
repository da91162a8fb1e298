/*
 * Maps each order parameter to the lowercase label the API uses for it, read through getLabel;
 * every constant has its own distinct label.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request.errors;

/**
 * Лейблы параметров заказа в АПИ
 */
public enum ParameterField {
	MATTER("matter"),
	ADDRESS("address"),
	PHONE("phone"),
	INSURANCE("insurance"),
	REQUIRED_TIME_START("required_time_start"),
	REQUIRED_TIME("required_time"),
	BUYOUT_AMOUNT("buyout_amount"),
	TAKING("taking"),
	TOTAL_WEIGHT("total_weight");

	private String label;

	ParameterField(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
