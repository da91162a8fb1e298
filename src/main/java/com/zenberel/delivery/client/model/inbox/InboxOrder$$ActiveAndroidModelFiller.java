/*
 * Copies InboxOrder columns to and from the inbox_orders table: courierId, orderStatus and
 * orderId. Like the other fillers, every method first delegates to superModelFiller when it is
 * set. OrderStatus is stored through ModelHelper's serializer when one is registered for it.
 * Otherwise it is stored as the enum constant's name and read back with ModelHelper.getEnum.
 */
package com.zenberel.delivery.client.model.inbox;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;
import com.activeandroid.sebbia.internal.ModelHelper;
import com.zenberel.delivery.client.model.order.OrderStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class InboxOrder$$ActiveAndroidModelFiller extends ModelFiller {

    
    @Override public void loadFromCursor(Model model, Cursor cursor){
    
        if(superModelFiller != null) {
            superModelFiller.loadFromCursor(model, cursor);
        }
        
        // Columns are found by name, so the cursor's column order does not matter.
        List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
        
            
                InboxOrder obj = (InboxOrder) model;
                
                obj.courierId = cursor.getLong(columnsOrdered.indexOf("courierId"));
                
                if (ModelHelper.isSerializable(OrderStatus.class)) {
                    
                    obj.orderStatus = (OrderStatus) ModelHelper.getSerializable(cursor, OrderStatus.class, columnsOrdered.indexOf("orderStatus"));
                    
                } else {
                    // This fallback reads the name string that fillContentValues and bindStatement
                    // write when no serializer exists.
                    obj.orderStatus = (OrderStatus) ModelHelper.getEnum(cursor, OrderStatus.class, columnsOrdered.indexOf("orderStatus"));
                }
                
                obj.orderId = cursor.getLong(columnsOrdered.indexOf("orderId"));
                
            
        
        

    }

    @Override public void fillContentValues(Model model, ContentValues values){
        
        if(superModelFiller != null) {
            superModelFiller.fillContentValues(model,values);
        }
        
        
            
                InboxOrder obj = (InboxOrder) model;
                
                // courierId is written even when it still holds its default of -1.
                values.put("courierId",obj.courierId);
                
                if (obj.orderStatus != null) {
                    if (ModelHelper.isSerializable(OrderStatus.class)) {
                        ModelHelper.setSerializable(values,OrderStatus.class, obj.orderStatus , "orderStatus");
                    }else{
                        // Stores the constant's name, for example COMPLETED as the text
                        // "COMPLETED".
                        values.put("orderStatus",obj.orderStatus.name());
                    }
                }else{
                        // A null status is stored as SQL NULL.
                        values.putNull("orderStatus");
                }
                
                values.put("orderId",obj.orderId);
                
            
        
        

    }

    @Override public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columnIndexMap){

        if(superModelFiller != null) {
            superModelFiller.bindStatement(model,statement,columnIndexMap);
        }

        
            
                InboxOrder obj = (InboxOrder) model;
                
                    statement.bindLong(columnIndexMap.get("courierId"),obj.courierId);
                
                    // A null status is not bound, so the statement slot keeps its existing value.
                    if(obj.orderStatus != null){
                        if (ModelHelper.isSerializable(OrderStatus.class)) {
                            ModelHelper.setSerializable(statement, columnIndexMap,OrderStatus.class, obj.orderStatus, "orderStatus");
                        }else{
                    statement.bindString(columnIndexMap.get("orderStatus"),obj.orderStatus.name());
                        }
                    }
                
                    statement.bindLong(columnIndexMap.get("orderId"),obj.orderId);
                
            
        
        
    }
    
    
}
