// Stand-in for ActiveAndroid (sebbia fork): helpers the generated fillers call for serialized and enum columns.
package com.activeandroid.sebbia.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.serializer.TypeSerializer;

import java.util.Map;

public final class ModelHelper {
    private ModelHelper() {
    }

    public static boolean isSerializable(Class<?> type) {
        return ActiveAndroid.getSerializer(type) != null;
    }

    public static Object getSerializable(Cursor cursor, Class<?> type, int columnIndex) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer == null || cursor.isNull(columnIndex)) {
            return null;
        }
        Class<?> stored = serializer.getSerializedType();
        Object value;
        if (stored == byte[].class) {
            value = cursor.getBlob(columnIndex);
        } else if (stored == Long.class || stored == long.class) {
            value = cursor.getLong(columnIndex);
        } else if (stored == Integer.class || stored == int.class) {
            value = cursor.getInt(columnIndex);
        } else if (stored == Double.class || stored == double.class) {
            value = cursor.getDouble(columnIndex);
        } else if (stored == Float.class || stored == float.class) {
            value = cursor.getFloat(columnIndex);
        } else if (stored == Boolean.class || stored == boolean.class) {
            value = cursor.getInt(columnIndex) != 0;
        } else {
            value = cursor.getString(columnIndex);
        }
        return serializer.deserialize(value);
    }

    public static void setSerializable(ContentValues values, Class<?> type, Object value, String column) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        Object stored = serializer == null || value == null ? null : serializer.serialize(value);
        if (stored == null) {
            values.putNull(column);
        } else if (stored instanceof byte[]) {
            values.put(column, (byte[]) stored);
        } else if (stored instanceof Long || stored instanceof Integer) {
            values.put(column, ((Number) stored).longValue());
        } else if (stored instanceof Double || stored instanceof Float) {
            values.put(column, ((Number) stored).doubleValue());
        } else if (stored instanceof Boolean) {
            values.put(column, (Boolean) stored ? 1 : 0);
        } else {
            values.put(column, stored.toString());
        }
    }

    public static void setSerializable(SQLiteStatement statement, Map<String, Integer> columns, Class<?> type,
                                       Object value, String column) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        Object stored = serializer == null || value == null ? null : serializer.serialize(value);
        int index = columns.get(column);
        if (stored == null) {
            statement.bindNull(index);
        } else if (stored instanceof byte[]) {
            statement.bindBlob(index, (byte[]) stored);
        } else if (stored instanceof Long || stored instanceof Integer) {
            statement.bindLong(index, ((Number) stored).longValue());
        } else if (stored instanceof Double || stored instanceof Float) {
            statement.bindDouble(index, ((Number) stored).doubleValue());
        } else if (stored instanceof Boolean) {
            statement.bindLong(index, (Boolean) stored ? 1 : 0);
        } else {
            statement.bindString(index, stored.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Enum<?> getEnum(Cursor cursor, Class type, int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        try {
            return Enum.valueOf(type, cursor.getString(columnIndex));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
