/*
 * Converts the persisted fields of ServerSettings between an SQLite row and the model for
 * ActiveAndroid. loadFromCursor copies a result row into the model. fillContentValues builds a
 * ContentValues map from the model. bindStatement writes the same values into a prepared
 * statement, using a map from column name to parameter index. Each method first hands the model to
 * superModelFiller, when there is one, so columns of a parent model are handled before this
 * class's own.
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

public class ServerSettings$$ActiveAndroidModelFiller extends ModelFiller {

	@Override
	public void loadFromCursor(Model genericModel, Cursor cursor) {
		// Parent columns are handled first; when superModelFiller is null, only the columns listed
		// below are read.
		if (superModelFiller != null) superModelFiller.loadFromCursor(genericModel, cursor);
		// Columns are located by name on every call, so the order of columns in the query does not
		// matter.
		List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
		ServerSettings model = (ServerSettings) genericModel;
		model.phoneNumberRequiredPrefix = cursor.getString(columnsOrdered.indexOf("phoneNumberRequiredPrefix"));
		// Column names differ from field names only for the two current price columns,
		// dropOff_price and pickup_price; the older dropoffPrice and pickupPrice columns share
		// their field names and hold Long values.
		model.dropOffPrice = cursor.getDouble(columnsOrdered.indexOf("dropOff_price"));
		model.phoneNumberFullLength = cursor.getInt(columnsOrdered.indexOf("phoneNumberFullLength"));
		model.maxTotalWeightKg = cursor.getInt(columnsOrdered.indexOf("maxTotalWeightKg"));
		// The flag is stored as an integer, and any nonzero value reads back as true.
		model.isMotoboxRequired = cursor.getInt(columnsOrdered.indexOf("isMotoboxRequired"))!=0;
		model.appMinVersion = cursor.getDouble(columnsOrdered.indexOf("appMinVersion"));
		model.appMinVersionStr = cursor.getString(columnsOrdered.indexOf("appMinVersionStr"));
		model.pickUpPrice = cursor.getDouble(columnsOrdered.indexOf("pickup_price"));
		model.currentRegionId = cursor.getLong(columnsOrdered.indexOf("currentRegionId"));
		model.dropoffPrice = cursor.getLong(columnsOrdered.indexOf("dropoffPrice"));
		model.pickupPrice = cursor.getLong(columnsOrdered.indexOf("pickupPrice"));
		model.phoneNumberLocalPrefix = cursor.getString(columnsOrdered.indexOf("phoneNumberLocalPrefix"));
	}

	@Override
	public void fillContentValues(Model genericModel, ContentValues contentValues) {
		if (superModelFiller != null) superModelFiller.fillContentValues(genericModel, contentValues);
		ServerSettings model = (ServerSettings) genericModel;
		// A nullable field that is null gets an explicit SQL NULL, so writing the row clears a
		// stale value instead of leaving it in place.
		if(model.phoneNumberRequiredPrefix != null) {
			contentValues.put("phoneNumberRequiredPrefix",model.phoneNumberRequiredPrefix.toString());
		} else {
			contentValues.putNull("phoneNumberRequiredPrefix");
		}
		if(model.dropOffPrice != null) {
			contentValues.put("dropOff_price",model.dropOffPrice);
		} else {
			contentValues.putNull("dropOff_price");
		}
		// Primitive int, long and boolean fields always hold a value, so they are put without a
		// null check.
		contentValues.put("phoneNumberFullLength",model.phoneNumberFullLength);
		contentValues.put("maxTotalWeightKg",model.maxTotalWeightKg);
		contentValues.put("isMotoboxRequired",model.isMotoboxRequired);
		if(model.appMinVersion != null) {
			contentValues.put("appMinVersion",model.appMinVersion);
		} else {
			contentValues.putNull("appMinVersion");
		}
		if(model.appMinVersionStr != null) {
			contentValues.put("appMinVersionStr",model.appMinVersionStr.toString());
		} else {
			contentValues.putNull("appMinVersionStr");
		}
		if(model.pickUpPrice != null) {
			contentValues.put("pickup_price",model.pickUpPrice);
		} else {
			contentValues.putNull("pickup_price");
		}
		contentValues.put("currentRegionId",model.currentRegionId);
		if(model.dropoffPrice != null) {
			contentValues.put("dropoffPrice",model.dropoffPrice);
		} else {
			contentValues.putNull("dropoffPrice");
		}
		if(model.pickupPrice != null) {
			contentValues.put("pickupPrice",model.pickupPrice);
		} else {
			contentValues.putNull("pickupPrice");
		}
		if(model.phoneNumberLocalPrefix != null) {
			contentValues.put("phoneNumberLocalPrefix",model.phoneNumberLocalPrefix.toString());
		} else {
			contentValues.putNull("phoneNumberLocalPrefix");
		}
	}

	@Override
	public void bindStatement(Model genericModel, SQLiteStatement statement, Map<String, Integer> columns) {
		if (superModelFiller != null) superModelFiller.bindStatement(genericModel, statement, columns);
		ServerSettings model = (ServerSettings) genericModel;
		// Unlike fillContentValues, a null field here binds nothing at its slot.
		if(model.phoneNumberRequiredPrefix != null) {
			// columns must contain every name used in this method, because a missing name yields a
			// null Integer and unboxing it throws NullPointerException.
			statement.bindString(columns.get("phoneNumberRequiredPrefix"), model.phoneNumberRequiredPrefix.toString());
		}
		if(model.dropOffPrice != null) {
			statement.bindDouble(columns.get("dropOff_price"),model.dropOffPrice);
		}
		statement.bindLong(columns.get("phoneNumberFullLength"),model.phoneNumberFullLength);
		statement.bindLong(columns.get("maxTotalWeightKg"),model.maxTotalWeightKg);
		// true binds 1 and false binds 0, the encoding that loadFromCursor reads back.
		statement.bindLong(columns.get("isMotoboxRequired"),model.isMotoboxRequired?1:0);
		if(model.appMinVersion != null) {
			statement.bindDouble(columns.get("appMinVersion"),model.appMinVersion);
		}
		if(model.appMinVersionStr != null) {
			statement.bindString(columns.get("appMinVersionStr"), model.appMinVersionStr.toString());
		}
		if(model.pickUpPrice != null) {
			statement.bindDouble(columns.get("pickup_price"),model.pickUpPrice);
		}
		statement.bindLong(columns.get("currentRegionId"),model.currentRegionId);
		if(model.dropoffPrice != null) {
			statement.bindLong(columns.get("dropoffPrice"),model.dropoffPrice);
		}
		if(model.pickupPrice != null) {
			statement.bindLong(columns.get("pickupPrice"),model.pickupPrice);
		}
		if(model.phoneNumberLocalPrefix != null) {
			statement.bindString(columns.get("phoneNumberLocalPrefix"), model.phoneNumberLocalPrefix.toString());
		}
	}
}
