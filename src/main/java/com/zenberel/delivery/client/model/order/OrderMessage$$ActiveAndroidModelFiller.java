/*
 * Copies the fields of an OrderMessage between the model object and the columns of its database
 * row. loadFromCursor reads a queried row into the object. fillContentValues builds ContentValues
 * from the object. bindStatement binds the object's fields to a prepared SQLiteStatement, using a
 * name-to-index map. Each of the three first delegates to superModelFiller when one is set, so
 * parent-class columns are handled before this class's columns.
 */
package com.zenberel.delivery.client.model.order;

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

public class OrderMessage$$ActiveAndroidModelFiller extends ModelFiller
{
  @Override public void loadFromCursor(Model entity, Cursor cursor)
  {
    if (superModelFiller != null)
    {
      superModelFiller.loadFromCursor(entity, cursor);
    }

    // Columns are located by name in the cursor's column list, so the order of the columns in the
    // query does not matter.
    List<String> names = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
    ((OrderMessage) entity).orderName = cursor.getString(names.indexOf("order_name"));
    ((OrderMessage) entity).orderId = cursor.getLong(names.indexOf("order_id"));
    ((OrderMessage) entity).toId = cursor.getLong(names.indexOf("to_id"));
    ((OrderMessage) entity).sender = cursor.getString(names.indexOf("sender"));
    // The date is read only when ModelHelper can serialize DateTime; otherwise the field is set to
    // null.
    if (ModelHelper.isSerializable(DateTime.class))
    {
      ((OrderMessage) entity).date = (DateTime) ModelHelper.getSerializable(cursor, DateTime.class, names.indexOf("date"));
    }
    else
    {
      ((OrderMessage) entity).date = null;
    }
    ((OrderMessage) entity).receiver = cursor.getString(names.indexOf("receiver"));
    ((OrderMessage) entity).isRead = cursor.getInt(names.indexOf("is_read")) != 0;
    ((OrderMessage) entity).messageId = cursor.getLong(names.indexOf("messageId"));
    ((OrderMessage) entity).message = cursor.getString(names.indexOf("message"));
  }
  
  /**
   * Null string fields are written as explicit SQL NULL, so updating a row clears the old value in
   * that column.
   */
  @Override public void fillContentValues(Model entity, ContentValues values)
  {
    if (superModelFiller != null)
    {
      superModelFiller.fillContentValues(entity, values);
    }

    if (((OrderMessage) entity).orderName != null)
    {
      values.put("order_name", ((OrderMessage) entity).orderName.toString());
    }
    else
    {
      values.putNull("order_name");
    }
    values.put("order_id", ((OrderMessage) entity).orderId);
    values.put("to_id", ((OrderMessage) entity).toId);
    if (((OrderMessage) entity).sender != null)
    {
      values.put("sender", ((OrderMessage) entity).sender.toString());
    }
    else
    {
      values.putNull("sender");
    }
    // The date column gets NULL both when the date is absent and when DateTime cannot be
    // serialized.
    if (((OrderMessage) entity).date != null)
    {
      if (ModelHelper.isSerializable(DateTime.class))
      {
        ModelHelper.setSerializable(values, DateTime.class, ((OrderMessage) entity).date, "date");
      }
      else
      {
        values.putNull("date");
      }
    }
    else
    {
      values.putNull("date");
    }
    if (((OrderMessage) entity).receiver != null)
    {
      values.put("receiver", ((OrderMessage) entity).receiver.toString());
    }
    else
    {
      values.putNull("receiver");
    }
    values.put("is_read", ((OrderMessage) entity).isRead);
    values.put("messageId", ((OrderMessage) entity).messageId);
    if (((OrderMessage) entity).message != null)
    {
      values.put("message", ((OrderMessage) entity).message.toString());
    }
    else
    {
      values.putNull("message");
    }
  }
  
  /**
   * Null strings and a null or unserializable date are not bound at all, so their parameters stay
   * unbound rather than being given a value.
   */
  @Override public void bindStatement(Model entity, SQLiteStatement statement, Map<String, Integer> columnIndexes)
  {
    if (superModelFiller != null)
    {
      superModelFiller.bindStatement(entity, statement, columnIndexes);
    }

    if (((OrderMessage) entity).orderName != null)
    {
      statement.bindString(columnIndexes.get("order_name"), ((OrderMessage) entity).orderName.toString());
    }
    statement.bindLong(columnIndexes.get("order_id"), ((OrderMessage) entity).orderId);
    statement.bindLong(columnIndexes.get("to_id"), ((OrderMessage) entity).toId);
    if (((OrderMessage) entity).sender != null)
    {
      statement.bindString(columnIndexes.get("sender"), ((OrderMessage) entity).sender.toString());
    }
    if (((OrderMessage) entity).date != null)
    {
      if (ModelHelper.isSerializable(DateTime.class))
      {
        ModelHelper.setSerializable(statement, columnIndexes, DateTime.class, ((OrderMessage) entity).date, "date");
      }
    }
    if (((OrderMessage) entity).receiver != null)
    {
      statement.bindString(columnIndexes.get("receiver"), ((OrderMessage) entity).receiver.toString());
    }
    // The boolean is bound as 1 or 0, which matches the non-zero test in loadFromCursor.
    statement.bindLong(columnIndexes.get("is_read"), ((OrderMessage) entity).isRead ? 1 : 0);
    statement.bindLong(columnIndexes.get("messageId"), ((OrderMessage) entity).messageId);
    if (((OrderMessage) entity).message != null)
    {
      statement.bindString(columnIndexes.get("message"), ((OrderMessage) entity).message.toString());
    }
  }
}
