/*
 * Copies a RecentAddress between its fields and its recent_addresses row, in the three forms the
 * storage layer asks for: reading a cursor row, filling ContentValues and binding a prepared
 * statement. Each method first lets superModelFiller handle the parent class's columns, then casts
 * the model and handles its own four columns. The column names here must match the @Column names
 * on RecentAddress. In both write paths a null string is written as SQL NULL.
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

public class RecentAddress$$ActiveAndroidModelFiller extends ModelFiller {

    @Override
    public void loadFromCursor(Model model, Cursor cursor) {
        if (superModelFiller != null) {
            superModelFiller.loadFromCursor(model, cursor);
        }
        // Columns are found by name, so the cursor's column order does not matter; indexOf gives
        // the position that getString and getDouble need.
        List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
        RecentAddress tmp = (RecentAddress) model;
        tmp.address = cursor.getString(columnsOrdered.indexOf("address"));
        tmp.note = cursor.getString(columnsOrdered.indexOf("note"));
        tmp.latitude = cursor.getDouble(columnsOrdered.indexOf("latitude"));
        tmp.longitude = cursor.getDouble(columnsOrdered.indexOf("longitude"));
    }

    @Override
    public void fillContentValues(Model model, ContentValues values) {
        if (superModelFiller != null) {
            superModelFiller.fillContentValues(model, values);
        }
        RecentAddress tmp = (RecentAddress) model;
        if (tmp.address != null) {
            values.put("address", tmp.address);
        } else {
            values.putNull("address");
        }
        if (tmp.note != null) {
            values.put("note", tmp.note);
        } else {
            values.putNull("note");
        }
        values.put("latitude", tmp.latitude);
        values.put("longitude", tmp.longitude);
    }

    @Override
    public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columns) {
        if (superModelFiller != null) {
            superModelFiller.bindStatement(model, statement, columns);
        }
        RecentAddress tmp = (RecentAddress) model;
        if (tmp.address != null) {
            statement.bindString(columns.get("address"), tmp.address);
        } else {
            statement.bindNull(columns.get("address"));
        }
        if (tmp.note != null) {
            statement.bindString(columns.get("note"), tmp.note);
        } else {
            statement.bindNull(columns.get("note"));
        }
        // Coordinates are primitives and are always bound; an address whose JSON had no usable
        // coordinates stores 0.
        statement.bindDouble(columns.get("latitude"), tmp.latitude);
        statement.bindDouble(columns.get("longitude"), tmp.longitude);
    }
}
