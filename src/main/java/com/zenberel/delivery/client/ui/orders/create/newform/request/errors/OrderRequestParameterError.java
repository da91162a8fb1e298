/*
 * Holds the API errors reported for one order parameter, together with the point they belong to.
 * All three values are fixed by the constructor and only read back through the getters.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request.errors;

import com.zenberel.delivery.client.api.ParameterError;

import java.util.List;

/**
 * Ошибка в параметрах заказа
 */
public class OrderRequestParameterError {
	public static final int ORDER_DATA_POINT_NUMBER = -1;

	private ParameterField parameterField;
	/**
	 * The list is stored as passed, so this object and the caller share its contents.
	 */
	private List<ParameterError> parameterErrors;

    // Номер точки, к которой относится данных параметр
    // -1 - для общих полей заказа
    private int pointNumber;

	public OrderRequestParameterError(ParameterField parameterField, List<ParameterError> parameterErrors, int pointNumber) {
		this.parameterField = parameterField;
		this.parameterErrors = parameterErrors;
        this.pointNumber = pointNumber;
	}

	public ParameterField getParameterField() {
		return parameterField;
	}

	public List<ParameterError> getParameterErrors() {
		return parameterErrors;
	}

    public int getPointNumber() {
        return pointNumber;
    }
}
