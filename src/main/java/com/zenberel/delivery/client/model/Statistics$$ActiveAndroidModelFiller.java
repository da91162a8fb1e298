/*
 * Reads and writes the userId column of Statistics for ActiveAndroid through a cursor, a
 * ContentValues map or a prepared statement. Each method first lets superModelFiller, when
 * present, handle the parent columns.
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

public class Statistics$$ActiveAndroidModelFiller extends ModelFiller {

	@Override
	public void loadFromCursor(Model genericModel, Cursor cursor) {
		if (superModelFiller != null) superModelFiller.loadFromCursor(genericModel, cursor);
		List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
		Statistics model = (Statistics) genericModel;
		// The column is found by name, so its position in the query does not matter.
		model.userId = cursor.getLong(columnsOrdered.indexOf("userId"));
	}

	@Override
	public void fillContentValues(Model genericModel, ContentValues contentValues) {
		if (superModelFiller != null) superModelFiller.fillContentValues(genericModel, contentValues);
		Statistics model = (Statistics) genericModel;
		contentValues.put("userId",model.userId);
	}

	@Override
	public void bindStatement(Model genericModel, SQLiteStatement statement, Map<String, Integer> columns) {
		if (superModelFiller != null) superModelFiller.bindStatement(genericModel, statement, columns);
		Statistics model = (Statistics) genericModel;
		// columns must contain userId, or the null index fails when it is unboxed.
		statement.bindLong(columns.get("userId"),model.userId);
	}
}
