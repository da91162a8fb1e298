/*
 * Copies InboxAddress fields to and from the inbox_addresses SQLite columns for the persistence
 * layer. loadFromCursor reads a query row into the model. fillContentValues and bindStatement
 * write the model out, either as ContentValues or as parameters on a prepared SQLiteStatement.
 * Each method first hands the model to superModelFiller when one is set, so a parent's columns are
 * handled before this class's own. DateTime columns go through ModelHelper's serializer, and
 * Boolean flags are stored as integers.
 */
package com.zenberel.delivery.client.model.inbox;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;
import com.activeandroid.sebbia.internal.ModelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class InboxAddress$$ActiveAndroidModelFiller extends ModelFiller {

    
    @Override public void loadFromCursor(Model model, Cursor cursor){
    
        if(superModelFiller != null) {
            superModelFiller.loadFromCursor(model, cursor);
        }
        
        // Column names are copied into a list so each field can find its column by name with
        // indexOf. Because of this, the cursor's column order does not have to match the order of
        // the fields.
        List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
        
            
                InboxAddress obj = (InboxAddress) model;
                
                obj.orderId = cursor.getLong(columnsOrdered.indexOf("orderId"));
                
                obj.address = cursor.getString(columnsOrdered.indexOf("address"));
                
                // When ModelHelper has no serializer for DateTime, the column is not read at all
                // and the field is set to null.
                if (ModelHelper.isSerializable(DateTime.class)) {
                    
                    obj.requiredTimeEnd = (org.joda.time.DateTime) ModelHelper.getSerializable(cursor, DateTime.class, columnsOrdered.indexOf("requiredTimeEnd"));
                    
                } else {
                    obj.requiredTimeEnd = null;
                }
                
                // Any nonzero integer reads as true and zero reads as false. For example, a stored
                // 1 gives true.
                obj.pointVisited = cursor.getInt(columnsOrdered.indexOf("isPointVisited")) != 0;
                
                obj.pointId = cursor.getLong(columnsOrdered.indexOf("pointId"));
                
                obj.latitude = cursor.getDouble(columnsOrdered.indexOf("latitude"));
                
                obj.longitude = cursor.getDouble(columnsOrdered.indexOf("longitude"));
                
                if (ModelHelper.isSerializable(DateTime.class)) {
                    
                    obj.requiredTimeStart = (org.joda.time.DateTime) ModelHelper.getSerializable(cursor, DateTime.class, columnsOrdered.indexOf("requiredTimeStart"));
                    
                } else {
                    obj.requiredTimeStart = null;
                }
                
                // Same integer-to-flag rule as isPointVisited, written as a ternary.
                obj.executionStarted = cursor.getInt(columnsOrdered.indexOf("isExecutionStarted")) == 0 ? false : true;
                
            
        
        

    }

    @Override public void fillContentValues(Model model, ContentValues values){
        
        if(superModelFiller != null) {
            superModelFiller.fillContentValues(model,values);
        }
        
        
            
                InboxAddress obj = (InboxAddress) model;
                
                // Primitive columns (orderId, pointId, latitude, longitude) are always written,
                // and a value of 0 is stored as is.
                values.put("orderId",obj.orderId);
                
                // A null address is written as an explicit SQL NULL, so it overwrites any earlier
                // value in that column.
                if (obj.address != null) {
                    values.put("address",obj.address.toString());
                }else{
                    values.putNull("address");
                }
                
                // requiredTimeEnd becomes NULL both when the field is null and when no DateTime
                // serializer exists. This mirrors the read path, which then gives back null.
                if(obj.requiredTimeEnd != null) {
                    if (ModelHelper.isSerializable(DateTime.class)) {
                        ModelHelper.setSerializable(values,DateTime.class, obj.requiredTimeEnd , "requiredTimeEnd");
                    }else{
                        values.putNull("requiredTimeEnd");
                    }
                }else{
                    values.putNull("requiredTimeEnd");
                }
                
                // The Boolean is written only when non-null. Otherwise the column is set to NULL,
                // which keeps "unknown" separate from false.
                if (obj.pointVisited != null) {
                    values.put("isPointVisited",obj.pointVisited);
                }else{
                    values.putNull("isPointVisited");
                }
                
                values.put("pointId",obj.pointId);
                
                values.put("latitude",obj.latitude);
                
                values.put("longitude",obj.longitude);
                
                if(obj.requiredTimeStart != null) {
                    if (ModelHelper.isSerializable(DateTime.class)) {
                        ModelHelper.setSerializable(values,DateTime.class, obj.requiredTimeStart , "requiredTimeStart");
                    }else{
                        values.putNull("requiredTimeStart");
                    }
                }else{
                    values.putNull("requiredTimeStart");
                }
                
                if (obj.executionStarted != null) {
                    values.put("isExecutionStarted",obj.executionStarted);
                }else{
                    values.putNull("isExecutionStarted");
                }
                
            
        
        

    }

    /**
     * columnIndexMap maps each column name to its bind position in the statement. Unlike
     * fillContentValues, this method skips null references instead of binding NULL, so those slots
     * keep whatever the statement already holds.
     */
    @Override public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columnIndexMap){

        if(superModelFiller != null) {
            superModelFiller.bindStatement(model,statement,columnIndexMap);
        }

        
            
                InboxAddress obj = (InboxAddress) model;
                
                    statement.bindLong(columnIndexMap.get("orderId"),obj.orderId);
                
                    if(obj.address != null){
                        statement.bindString(columnIndexMap.get("address"),obj.address.toString());
                        }
                
                    // A DateTime is bound only when it is non-null and a serializer is registered.
                    // If either check fails, nothing is bound.
                    if (obj.requiredTimeEnd != null && ModelHelper.isSerializable(DateTime.class)) {
                        ModelHelper.setSerializable(statement, columnIndexMap,DateTime.class, obj.requiredTimeEnd, "requiredTimeEnd");
                    }
                
                    if (obj.pointVisited != null) {
                    // The flag is bound as 1 for true and 0 for false, which matches the nonzero
                    // test in loadFromCursor.
                    statement.bindLong(columnIndexMap.get("isPointVisited"), obj.pointVisited ? 1 : 0);
                    }
                
                    statement.bindLong(columnIndexMap.get("pointId"),obj.pointId);
                
                    statement.bindDouble(columnIndexMap.get("latitude"),obj.latitude);
                
                    statement.bindDouble(columnIndexMap.get("longitude"),obj.longitude);
                
                    if (obj.requiredTimeStart != null && ModelHelper.isSerializable(DateTime.class)) {
                        ModelHelper.setSerializable(statement, columnIndexMap,DateTime.class, obj.requiredTimeStart, "requiredTimeStart");
                    }
                
                    if (obj.executionStarted != null) {
                    statement.bindLong(columnIndexMap.get("isExecutionStarted"), obj.executionStarted ? 1 : 0);
                    }
                
            
        
        
    }
    
    
}
