/*
 * Stores BackPaymentMethod values as strings through the ActiveAndroid type serializer. serialize
 * writes the enum's toString, and deserialize returns the constant whose toString matches,
 * ignoring case.
 */
package com.zenberel.utils;

import com.activeandroid.sebbia.serializer.TypeSerializer;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;

public class BackPaymentTypeSerializer extends TypeSerializer {

	@Override
	public Class<?> getDeserializedType() {
		return BackPaymentMethod.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public Object serialize(Object data) {
		return data instanceof BackPaymentMethod ? data.toString() : null;
	}

	@Override
	public Object deserialize(Object data) {
		if (data instanceof String) {
			for(BackPaymentMethod method : BackPaymentMethod.values()){
				if (method.toString().equalsIgnoreCase(data.toString())) return method;
			}
		}
		// Non-string input, or a string that matches no constant, gives null.
		return null;
	}
}
