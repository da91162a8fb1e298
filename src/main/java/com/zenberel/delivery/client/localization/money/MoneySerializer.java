/*
 * Lets ActiveAndroid store Money columns as byte arrays by running Java object serialization in
 * both directions.
 */
package com.zenberel.delivery.client.localization.money;

import com.activeandroid.sebbia.serializer.TypeSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class MoneySerializer extends TypeSerializer {

	@Override
	public Class<Money> getDeserializedType() {
		return Money.class;
	}

	@Override
	public Class<byte[]> getSerializedType() {
		return byte[].class;
	}

	/**
	 * An IOException leaves the result null.
	 */
	@Override
	public Object serialize(Object money) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		 byte[] result = null;
		try {
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(money);
			out.close();
			result = bos.toByteArray();
		} catch (IOException e) {
		}
		return result;
	}

	@Override
	public Object deserialize(Object data) {
		Money deserialized = null;
		try {
			// The cast assumes the stored column value is a byte array.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[])data));
			deserialized =  (Money)in.readObject();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deserialized;
	}


}
