/*
 * Copies the ten persisted columns of Region between the model object and SQLite for the
 * ActiveAndroid layer: loadFromCursor reads one cursor row into the fields, fillContentValues
 * writes the fields into ContentValues, and bindStatement binds them to a prepared statement. Each
 * method first hands the same model to superModelFiller when one is set, so inherited columns are
 * handled before Region's own. The column strings must match the @Column names declared on Region,
 * which mix camelCase and snake_case.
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

public class Region$$ActiveAndroidModelFiller extends ModelFiller {

    @Override
    public void loadFromCursor(Model model, Cursor cursor) {
        if (superModelFiller != null) {
            superModelFiller.loadFromCursor(model, cursor);
        }
        // Columns are found by name rather than by position, so the select may return them in any
        // order; indexOf over this list gives each column's cursor index.
        List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));

        final Region tmp = (Region) model;
        // Fields are package-private in Region, which lets this filler in the same package assign
        // them directly.
        tmp.name = cursor.getString(columnsOrdered.indexOf("name"));
        tmp.mapCenterLat = cursor.getDouble(columnsOrdered.indexOf("mapCenterLat"));
        tmp.boundWestLng = cursor.getDouble(columnsOrdered.indexOf("bound_west_lng"));
        tmp.boundSouthLat = cursor.getDouble(columnsOrdered.indexOf("bound_south_lat"));
        tmp.boundNorthLat = cursor.getDouble(columnsOrdered.indexOf("bound_north_lat"));
        tmp.initialZoom = cursor.getInt(columnsOrdered.indexOf("initialZoom"));
        tmp.timezoneOffset = cursor.getLong(columnsOrdered.indexOf("timezoneOffset"));
        tmp.mapCenterLon = cursor.getDouble(columnsOrdered.indexOf("mapCenterLon"));
        tmp.boundEastLng = cursor.getDouble(columnsOrdered.indexOf("bound_east_lng"));
        tmp.regionId = cursor.getLong(columnsOrdered.indexOf("regionId"));
    }

    @Override
    public void fillContentValues(Model model, ContentValues values) {
        if (superModelFiller != null) {
            superModelFiller.fillContentValues(model, values);
        }
        final Region tmp = (Region) model;
        // A null name is written as an explicit SQL NULL instead of being dropped from the values.
        if (tmp.name != null) {
            values.put("name", tmp.name.toString());
        } else {
            values.putNull("name");
        }
        values.put("mapCenterLat", tmp.mapCenterLat);
        values.put("bound_west_lng", tmp.boundWestLng);
        values.put("bound_south_lat", tmp.boundSouthLat);
        values.put("bound_north_lat", tmp.boundNorthLat);
        values.put("initialZoom", tmp.initialZoom);
        values.put("timezoneOffset", tmp.timezoneOffset);
        values.put("mapCenterLon", tmp.mapCenterLon);
        values.put("bound_east_lng", tmp.boundEastLng);
        values.put("regionId", tmp.regionId);
    }

    @Override
    public void bindStatement(Model model, SQLiteStatement st, Map<String, Integer> columnOrder) {
        if (superModelFiller != null) {
            superModelFiller.bindStatement(model, st, columnOrder);
        }
        final Region tmp = (Region) model;
        // Unlike fillContentValues, a null name is simply not bound here, leaving that parameter
        // as it was.
        if (tmp.name != null) {
            st.bindString(columnOrder.get("name"), tmp.name.toString());
        }
        st.bindDouble(columnOrder.get("mapCenterLat"), tmp.mapCenterLat);
        st.bindDouble(columnOrder.get("bound_west_lng"), tmp.boundWestLng);
        st.bindDouble(columnOrder.get("bound_south_lat"), tmp.boundSouthLat);
        st.bindDouble(columnOrder.get("bound_north_lat"), tmp.boundNorthLat);
        // The int zoom is widened to long because SQLiteStatement has no int binder.
        st.bindLong(columnOrder.get("initialZoom"), tmp.initialZoom);
        st.bindLong(columnOrder.get("timezoneOffset"), tmp.timezoneOffset);
        st.bindDouble(columnOrder.get("mapCenterLon"), tmp.mapCenterLon);
        st.bindDouble(columnOrder.get("bound_east_lng"), tmp.boundEastLng);
        st.bindLong(columnOrder.get("regionId"), tmp.regionId);
    }

}
