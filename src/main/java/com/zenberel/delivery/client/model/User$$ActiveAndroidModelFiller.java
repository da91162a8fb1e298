/*
 * Copies a User between its fields and its users row, in the three forms the storage layer uses:
 * reading a cursor, filling ContentValues and binding a prepared statement. Each method lets
 * superModelFiller handle the parent class's columns first, then handles the User's own. Booleans
 * live in integer columns: they are read back as nonzero, bound as 1 or 0, and put into
 * ContentValues as Boolean. The column names here must match the @Column names on User, which
 * differ from the JSON keys that parseAndSave reads; for example, is_buyout_allowed is stored as
 * isBuyoutAllowed.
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

public class User$$ActiveAndroidModelFiller extends ModelFiller {

    @Override
    public void loadFromCursor(Model model, Cursor cursor) {
        // The parent filler fills its own fields from the same cursor before this class reads the
        // User columns.
        if (superModelFiller != null) {
            superModelFiller.loadFromCursor(model, cursor);
        }
        // Columns are looked up by name, so the cursor's column order does not matter.
        List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
        final User tmp = (User) model;
        // userId is the column with the unique REPLACE rule, so this value ties the object to its
        // row.
        tmp.userId = cursor.getLong(columnsOrdered.indexOf("userId"));
        tmp.type = cursor.getString(columnsOrdered.indexOf("type"));
        tmp.name = cursor.getString(columnsOrdered.indexOf("name"));
        tmp.surname = cursor.getString(columnsOrdered.indexOf("surname"));
        tmp.middlename = cursor.getString(columnsOrdered.indexOf("middlename"));
        tmp.phone = cursor.getString(columnsOrdered.indexOf("phone"));
        tmp.email = cursor.getString(columnsOrdered.indexOf("email"));
        // Any nonzero value counts as true; bindStatement writes 1 for true, so a row written
        // there reads back the same.
        tmp.buyoutAllowed = cursor.getInt(columnsOrdered.indexOf("isBuyoutAllowed")) != 0;
        tmp.passportName = cursor.getString(columnsOrdered.indexOf("passportName"));
        tmp.passportSurname = cursor.getString(columnsOrdered.indexOf("passportSurname"));
        tmp.passportNumber = cursor.getString(columnsOrdered.indexOf("passportNumber"));
        tmp.passportIssuer = cursor.getString(columnsOrdered.indexOf("passportIssuer"));
        tmp.passportIssueDate = cursor.getString(columnsOrdered.indexOf("passportIssueDate"));
        tmp.passportAddress = cursor.getString(columnsOrdered.indexOf("passportAddress"));
        // Dates stay as the stored text; User turns them into LocalDate only when its getters are
        // called.
        tmp.birthDate = cursor.getString(columnsOrdered.indexOf("birthDate"));
        tmp.emailNotificationsEnabled = cursor.getInt(columnsOrdered.indexOf("isEmailNotificationsEnabled")) != 0;
        tmp.emailNewsEnabled = cursor.getInt(columnsOrdered.indexOf("isEmailNewsEnabled")) != 0;
    }

    @Override
    public void fillContentValues(Model model, ContentValues values) {
        if (superModelFiller != null) {
            superModelFiller.fillContentValues(model, values);
        }
        final User tmp = (User) model;
        // userId is a primitive and is always written, even when it still holds 0.
        values.put("userId", tmp.userId);
        // Each string column gets either its value or an explicit NULL, so these ContentValues
        // always name every User column.
        if (tmp.type != null) {
            values.put("type", tmp.type);
        } else {
            values.putNull("type");
        }
        if (tmp.name != null) {
            values.put("name", tmp.name);
        } else {
            values.putNull("name");
        }
        if (tmp.surname != null) {
            values.put("surname", tmp.surname);
        } else {
            values.putNull("surname");
        }
        if (tmp.middlename != null) {
            values.put("middlename", tmp.middlename);
        } else {
            values.putNull("middlename");
        }
        if (tmp.phone != null) {
            values.put("phone", tmp.phone);
        } else {
            values.putNull("phone");
        }
        if (tmp.email != null) {
            values.put("email", tmp.email);
        } else {
            values.putNull("email");
        }
        // Booleans go in as Boolean here, but as 1 or 0 in bindStatement.
        values.put("isBuyoutAllowed", tmp.buyoutAllowed);
        if (tmp.passportName != null) {
            values.put("passportName", tmp.passportName);
        } else {
            values.putNull("passportName");
        }
        if (tmp.passportSurname != null) {
            values.put("passportSurname", tmp.passportSurname);
        } else {
            values.putNull("passportSurname");
        }
        if (tmp.passportNumber != null) {
            values.put("passportNumber", tmp.passportNumber);
        } else {
            values.putNull("passportNumber");
        }
        if (tmp.passportIssuer != null) {
            values.put("passportIssuer", tmp.passportIssuer);
        } else {
            values.putNull("passportIssuer");
        }
        if (tmp.passportIssueDate != null) {
            values.put("passportIssueDate", tmp.passportIssueDate);
        } else {
            values.putNull("passportIssueDate");
        }
        if (tmp.passportAddress != null) {
            values.put("passportAddress", tmp.passportAddress);
        } else {
            values.putNull("passportAddress");
        }
        if (tmp.birthDate != null) {
            values.put("birthDate", tmp.birthDate);
        } else {
            values.putNull("birthDate");
        }
        values.put("isEmailNotificationsEnabled", tmp.emailNotificationsEnabled);
        values.put("isEmailNewsEnabled", tmp.emailNewsEnabled);
    }

    @Override
    public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columns) {
        if (superModelFiller != null) {
            superModelFiller.bindStatement(model, statement, columns);
        }
        final User tmp = (User) model;
        // userId is always bound, and the unique REPLACE rule on it decides whether an existing
        // row is replaced.
        statement.bindLong(columns.get("userId"), tmp.userId);
        if (tmp.type != null) {
            statement.bindString(columns.get("type"), tmp.type);
        }
        if (tmp.name != null) {
            statement.bindString(columns.get("name"), tmp.name);
        }
        if (tmp.surname != null) {
            statement.bindString(columns.get("surname"), tmp.surname);
        }
        if (tmp.middlename != null) {
            statement.bindString(columns.get("middlename"), tmp.middlename);
        }
        if (tmp.phone != null) {
            statement.bindString(columns.get("phone"), tmp.phone);
        }
        if (tmp.email != null) {
            statement.bindString(columns.get("email"), tmp.email);
        }
        // Booleans are bound as 1 or 0, which matches the nonzero test in loadFromCursor.
        statement.bindLong(columns.get("isBuyoutAllowed"), tmp.buyoutAllowed ? 1 : 0);
        if (tmp.passportName != null) {
            statement.bindString(columns.get("passportName"), tmp.passportName);
        }
        if (tmp.passportSurname != null) {
            statement.bindString(columns.get("passportSurname"), tmp.passportSurname);
        }
        if (tmp.passportNumber != null) {
            statement.bindString(columns.get("passportNumber"), tmp.passportNumber);
        }
        if (tmp.passportIssuer != null) {
            statement.bindString(columns.get("passportIssuer"), tmp.passportIssuer);
        }
        if (tmp.passportIssueDate != null) {
            statement.bindString(columns.get("passportIssueDate"), tmp.passportIssueDate);
        }
        if (tmp.passportAddress != null) {
            statement.bindString(columns.get("passportAddress"), tmp.passportAddress);
        }
        if (tmp.birthDate != null) {
            statement.bindString(columns.get("birthDate"), tmp.birthDate);
        }
        // Both notification flags follow the same 1-or-0 rule.
        statement.bindLong(columns.get("isEmailNotificationsEnabled"), tmp.emailNotificationsEnabled ? 1 : 0);
        statement.bindLong(columns.get("isEmailNewsEnabled"), tmp.emailNewsEnabled ? 1 : 0);
    }
}
