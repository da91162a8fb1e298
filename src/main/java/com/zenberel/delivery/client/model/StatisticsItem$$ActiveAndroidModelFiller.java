/*
 * Copies the six StatisticsItem columns between a model instance and the database in three ways:
 * reading a query Cursor into the fields, writing the fields into ContentValues, and binding the
 * fields into a prepared SQLiteStatement. Each method first hands off to superModelFiller when one
 * is set, so a parent model's columns are handled before these. The column name strings here must
 * match the @Column names on StatisticsItem, because all three paths look columns up by name.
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

public class StatisticsItem$$ActiveAndroidModelFiller extends ModelFiller {
    public void loadFromCursor(Model model, Cursor cursor) {
        if( superModelFiller != null ) { superModelFiller.loadFromCursor( model, cursor ); }
            // Column positions are resolved by name through this list, so the cursor may return
            // its columns in any order.
            List<String> columnsOrdered = new ArrayList<String>( Arrays.asList( cursor.getColumnNames() ) );
            com.zenberel.delivery.client.model.StatisticsItem concreteModel = (com.zenberel.delivery.client.model.StatisticsItem)model;
            // Each lookup pairs a column name with the matching field type, int columns through
            // getInt and price columns through getDouble, mirroring the types used in the other
            // two methods.
            concreteModel.count = cursor.getInt( columnsOrdered.indexOf( "count" ) );
            concreteModel.year = cursor.getInt( columnsOrdered.indexOf( "year" ) );
            concreteModel.month = cursor.getInt( columnsOrdered.indexOf( "month" ) );
            concreteModel.averageAddressPrice = cursor.getDouble( columnsOrdered.indexOf( "averageAddressPrice" ) );
            concreteModel.averageOrderPrice = cursor.getDouble( columnsOrdered.indexOf( "averageOrderPrice" ) );
            concreteModel.sum = cursor.getDouble( columnsOrdered.indexOf( "sum" ) );
    }
    public void fillContentValues(Model model, ContentValues values) {
        if( superModelFiller != null ) { superModelFiller.fillContentValues( model, values ); }
        com.zenberel.delivery.client.model.StatisticsItem concreteModel = (com.zenberel.delivery.client.model.StatisticsItem)model;
        // Keys are column names, and all six fields are always written, so a field never assigned
        // is stored as its Java default of 0 or 0.0.
        values.put( "count", concreteModel.count );
        values.put( "year", concreteModel.year );
        values.put( "month", concreteModel.month );
        values.put( "averageAddressPrice", concreteModel.averageAddressPrice );
        values.put( "averageOrderPrice", concreteModel.averageOrderPrice );
        values.put( "sum", concreteModel.sum );
    }
    public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columns) {
        if( superModelFiller != null ) { superModelFiller.bindStatement( model, statement, columns ); }
        com.zenberel.delivery.client.model.StatisticsItem concreteModel = (com.zenberel.delivery.client.model.StatisticsItem)model;
        // Positions come from the caller's name-to-index map; the int fields widen to long for
        // bindLong, while the three prices use bindDouble.
        statement.bindLong( columns.get( "count" ), concreteModel.count );
        statement.bindLong( columns.get( "year" ), concreteModel.year );
        statement.bindLong( columns.get( "month" ), concreteModel.month );
        statement.bindDouble( columns.get( "averageAddressPrice" ), concreteModel.averageAddressPrice );
        statement.bindDouble( columns.get( "averageOrderPrice" ), concreteModel.averageOrderPrice );
        statement.bindDouble( columns.get( "sum" ), concreteModel.sum );
    }
}
