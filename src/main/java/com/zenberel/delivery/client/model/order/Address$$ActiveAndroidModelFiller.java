/*
 * Copies Address fields between SQLite and the model for ActiveAndroid. loadFromCursor fills a
 * model from a query row, fillContentValues builds ContentValues for insert or update, and
 * bindStatement binds a prepared statement. Each of them first hands the entity to
 * superModelFiller when one is set, so parent-class columns are handled before this class's own.
 * Plain strings, numbers and booleans map directly. Money and DateTime columns go through
 * ModelHelper's serializer and become null when no serializer is registered for their type. Column
 * names are given here, and some differ from the field names, such as visitedDate for
 * visitedDateTime and isEmptyTimeStart for emptyTimeStart.
 */
package com.zenberel.delivery.client.model.order;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;
import com.activeandroid.sebbia.internal.ModelHelper;
import com.zenberel.delivery.client.localization.money.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class Address$$ActiveAndroidModelFiller extends ModelFiller
{
    @Override
    public void loadFromCursor(Model entity, Cursor cursor) {
        // Parent columns are filled first, and then the columns of this class.
        if (superModelFiller != null) superModelFiller.loadFromCursor(entity, cursor);

        // Columns are found by name because the cursor's column order is not fixed. The index of
        // each name gives the cursor position to read.
        List<String> columnsOrdered = new ArrayList(Arrays.asList(cursor.getColumnNames()));
        final Address model = (Address) entity;

        // A Money value is rebuilt from its stored form only if ModelHelper reports a registered
        // serializer for Money; otherwise the field is set to null.
        if (ModelHelper.isSerializable(Money.class)) {
            int serializeColumn = columnsOrdered.indexOf("taking");
            model.taking = (Money)ModelHelper.getSerializable(cursor,
                Money.class, serializeColumn);
        } else {
            model.taking = null;
        }
        // SQLite has no boolean type, so the flag is stored as an integer. Any non-zero value
        // reads as true, and 0 reads as false.
        model.emptyTimeStart = cursor.getInt(columnsOrdered.indexOf("isEmptyTimeStart")) != 0;
        model.longitude = cursor.getDouble(columnsOrdered.indexOf("longitude"));
        model.address = cursor.getString(columnsOrdered.indexOf("address"));
        model.note = cursor.getString(columnsOrdered.indexOf("note"));
        model.contactPerson = cursor.getString(columnsOrdered.indexOf("contactPerson"));
        model.phone = cursor.getString(columnsOrdered.indexOf("phone"));
        // visitedDateTime is read from the column named visitedDate, and isVisited() on the model
        // depends on whether this is null.
        if (ModelHelper.isSerializable(DateTime.class)) {
            int serializeColumn = columnsOrdered.indexOf("visitedDate");
            model.visitedDateTime = (DateTime)ModelHelper.getSerializable(cursor,
                DateTime.class, serializeColumn);
        } else {
            model.visitedDateTime = null;
        }
        if (ModelHelper.isSerializable(DateTime.class)) {
            int serializeColumn = columnsOrdered.indexOf("requiredTimeEnd");
            model.requiredTimeEnd = (DateTime)ModelHelper.getSerializable(cursor,
                DateTime.class, serializeColumn);
        } else {
            model.requiredTimeEnd = null;
        }
        model.apartmentNumber = cursor.getString(columnsOrdered.indexOf("apartmentNumber"));
        if (ModelHelper.isSerializable(Money.class)) {
            int serializeColumn = columnsOrdered.indexOf("buyout");
            model.buyout = (Money)ModelHelper.getSerializable(cursor,
                Money.class, serializeColumn);
        } else {
            model.buyout = null;
        }
        model.clientOrderId = cursor.getString(columnsOrdered.indexOf("clientOrderId"));
        // pointId is read as a long with no null handling, so a NULL column reads as 0 on Android
        // cursors.
        model.pointId = cursor.getLong(columnsOrdered.indexOf("pointId"));
        if (ModelHelper.isSerializable(DateTime.class)) {
            int serializeColumn = columnsOrdered.indexOf("requiredTimeStart");
            model.requiredTimeStart = (DateTime)ModelHelper.getSerializable(cursor,
                DateTime.class, serializeColumn);
        } else {
            model.requiredTimeStart = null;
        }
        model.latitude = cursor.getDouble(columnsOrdered.indexOf("latitude"));
    }

    @Override
    public void fillContentValues(Model entity, ContentValues values) {
        // Parent values are put first, and this class then adds its 15 columns.
        if (superModelFiller != null) superModelFiller.fillContentValues(entity, values);

        final Address model = (Address) entity;

        // Each column is given a value or an explicit null, so an update also clears fields that
        // became null on the model.
        if (model.taking != null) {
            if (ModelHelper.isSerializable(Money.class)) {
                ModelHelper.setSerializable(values, Money.class, model.taking, "taking");
            } else {
                values.putNull("taking");
            }
        } else {
            values.putNull("taking");
        }
        // ContentValues stores the boolean itself, and SQLite keeps it as 1 or 0.
        values.put("isEmptyTimeStart", model.emptyTimeStart);
        values.put("longitude", model.longitude);
        if (model.address != null)
        {
            values.put("address", model.address.toString());
        } else {
            values.putNull("address");
        }
        if (model.note != null)
        {
            values.put("note", model.note.toString());
        } else {
            values.putNull("note");
        }
        if (model.contactPerson != null)
        {
            values.put("contactPerson", model.contactPerson.toString());
        } else {
            values.putNull("contactPerson");
        }
        if (model.phone != null)
        {
            values.put("phone", model.phone.toString());
        } else {
            values.putNull("phone");
        }
        if (model.visitedDateTime != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(values, DateTime.class, model.visitedDateTime, "visitedDate");
            } else {
                values.putNull("visitedDate");
            }
        } else {
            values.putNull("visitedDate");
        }
        if (model.requiredTimeEnd != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(values, DateTime.class, model.requiredTimeEnd, "requiredTimeEnd");
            } else {
                values.putNull("requiredTimeEnd");
            }
        } else {
            values.putNull("requiredTimeEnd");
        }
        if (model.apartmentNumber != null)
        {
            values.put("apartmentNumber", model.apartmentNumber.toString());
        } else {
            values.putNull("apartmentNumber");
        }
        if (model.buyout != null) {
            if (ModelHelper.isSerializable(Money.class)) {
                ModelHelper.setSerializable(values, Money.class, model.buyout, "buyout");
            } else {
                values.putNull("buyout");
            }
        } else {
            values.putNull("buyout");
        }
        if (model.clientOrderId != null)
        {
            values.put("clientOrderId", model.clientOrderId.toString());
        } else {
            values.putNull("clientOrderId");
        }
        // Primitive columns (pointId, latitude, longitude, the flag) are always written, with 0
        // standing for a missing value.
        values.put("pointId", model.pointId);
        if (model.requiredTimeStart != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(values, DateTime.class, model.requiredTimeStart, "requiredTimeStart");
            } else {
                values.putNull("requiredTimeStart");
            }
        } else {
            values.putNull("requiredTimeStart");
        }
        values.put("latitude", model.latitude);
    }

    @Override
    public void bindStatement(Model entity, SQLiteStatement statement, Map<String, Integer> columns) {
        // Statement slots are looked up by column name in the columns map, which gives the bind
        // index for each name.
        if (superModelFiller != null) superModelFiller.bindStatement(entity, statement, columns);

        final Address model = (Address) entity;

        // Unlike fillContentValues, a null or unserializable field gets no new binding here; its
        // slot is left as it was.
        if (model.taking != null) {
            if (ModelHelper.isSerializable(Money.class)) {
                ModelHelper.setSerializable(statement, columns, Money.class, model.taking, "taking");
            }
        }
        // The boolean is bound as 1 for true and 0 for false, matching what loadFromCursor
        // decodes.
        statement.bindLong(columns.get("isEmptyTimeStart"), model.emptyTimeStart ? 1 : 0);
        statement.bindDouble(columns.get("longitude"), model.longitude);
        if (model.address != null)
        {
            statement.bindString(columns.get("address"), model.address.toString());
        }
        if (model.note != null)
        {
            statement.bindString(columns.get("note"), model.note.toString());
        }
        if (model.contactPerson != null)
        {
            statement.bindString(columns.get("contactPerson"), model.contactPerson.toString());
        }
        if (model.phone != null)
        {
            statement.bindString(columns.get("phone"), model.phone.toString());
        }
        if (model.visitedDateTime != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(statement, columns, DateTime.class, model.visitedDateTime, "visitedDate");
            }
        }
        if (model.requiredTimeEnd != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(statement, columns, DateTime.class, model.requiredTimeEnd, "requiredTimeEnd");
            }
        }
        if (model.apartmentNumber != null)
        {
            statement.bindString(columns.get("apartmentNumber"), model.apartmentNumber.toString());
        }
        if (model.buyout != null) {
            if (ModelHelper.isSerializable(Money.class)) {
                ModelHelper.setSerializable(statement, columns, Money.class, model.buyout, "buyout");
            }
        }
        if (model.clientOrderId != null)
        {
            statement.bindString(columns.get("clientOrderId"), model.clientOrderId.toString());
        }
        // pointId is bound unconditionally because it is the unique key of the addresses table.
        statement.bindLong(columns.get("pointId"), model.pointId);
        if (model.requiredTimeStart != null) {
            if (ModelHelper.isSerializable(DateTime.class)) {
                ModelHelper.setSerializable(statement, columns, DateTime.class, model.requiredTimeStart, "requiredTimeStart");
            }
        }
        statement.bindDouble(columns.get("latitude"), model.latitude);
    }
}
