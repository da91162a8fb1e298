/*
 * Maps Courier fields to and from ActiveAndroid storage: loading from a cursor, filling
 * ContentValues, and binding a prepared statement. Each method first runs the parent filler when
 * there is one, then handles the six couriers columns, matching each field by column name.
 */
package com.zenberel.delivery.client.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Courier$$ActiveAndroidModelFiller extends ModelFiller {
	

	
	@Override
	public void loadFromCursor(Model entity, Cursor cursor) {
		// Parent columns are handled first, so the fields below are applied after any inherited
		// ones.
		if (superModelFiller != null) {
			superModelFiller.loadFromCursor(entity, cursor);
		}
	
		// Lookup is by column name, so the cursor's column order does not matter; a name missing
		// from the cursor gives index -1.
		List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
		
		Courier typedEntity = (Courier)entity;
		typedEntity.userId = cursor.getLong( columnsOrdered.indexOf("userId"));
		typedEntity.longitude = cursor.getDouble( columnsOrdered.indexOf("longitude"));
		typedEntity.photoUrl = cursor.getString( columnsOrdered.indexOf("photo_url"));
		typedEntity.phone = cursor.getString( columnsOrdered.indexOf("phone"));
		typedEntity.name = cursor.getString( columnsOrdered.indexOf("name"));
		typedEntity.latitude = cursor.getDouble( columnsOrdered.indexOf("latitude"));
					
	}
	
	@Override
	public void fillContentValues(Model entity, ContentValues values) {
		if (superModelFiller != null) {
			superModelFiller.fillContentValues(entity, values);
		}
	
		Courier typedEntity = (Courier)entity;
		values.put("userId", typedEntity.userId);
		values.put("longitude", typedEntity.longitude);
		// Null strings are written as SQL NULL so the update clears the stored value instead of
		// leaving it.
		if (typedEntity.photoUrl != null) {
		values.put("photo_url", typedEntity.photoUrl.toString());
		} else {
			values.putNull("photo_url");
		}
		if (typedEntity.phone != null) {
		values.put("phone", typedEntity.phone.toString());
		} else {
			values.putNull("phone");
		}
		if (typedEntity.name != null) {
		values.put("name", typedEntity.name.toString());
		} else {
			values.putNull("name");
		}
		values.put("latitude", typedEntity.latitude);
					
	}
	
	@Override
	public void bindStatement(Model entity, SQLiteStatement statement, Map<String, Integer> columnsMap) {
		if (superModelFiller != null) {
			superModelFiller.bindStatement(entity, statement, columnsMap);
		}
	
		// Unlike fillContentValues, a null string here is skipped and no value is bound for that
		// column.
		Courier typedEntity = (Courier)entity;
		// columnsMap.get returns an Integer that is unboxed, so each column name must be in the
		// map.
		statement.bindLong(columnsMap.get("userId"), typedEntity.userId);
		statement.bindDouble(columnsMap.get("longitude"), typedEntity.longitude);
		if (typedEntity.photoUrl != null) {
		statement.bindString(columnsMap.get("photo_url"), typedEntity.photoUrl.toString());
		}
		if (typedEntity.phone != null) {
		statement.bindString(columnsMap.get("phone"), typedEntity.phone.toString());
		}
		if (typedEntity.name != null) {
		statement.bindString(columnsMap.get("name"), typedEntity.name.toString());
		}
		statement.bindDouble(columnsMap.get("latitude"), typedEntity.latitude);
					
	}

}
