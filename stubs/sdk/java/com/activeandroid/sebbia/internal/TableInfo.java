// Stand-in for ActiveAndroid (sebbia fork): a model class's table, columns and generated filler.
package com.activeandroid.sebbia.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> infos = new ConcurrentHashMap<>();

    private final Class<?> type;
    private final String tableName;
    private final String idName;
    /** Column name to its SQL definition (type and constraints). */
    private final Map<String, String> columns = new LinkedHashMap<>();
    private final ModelFiller filler;

    private TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                String name = column.name().isEmpty() ? field.getName() : column.name();
                StringBuilder definition = new StringBuilder(sqlType(field.getType()));
                if (column.unique()) {
                    definition.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
                if (!columns.containsKey(name)) {
                    columns.put(name, definition.toString().trim());
                }
            }
        }
        filler = fillerFor(type);
    }

    public static TableInfo of(Class<?> type) {
        TableInfo info = infos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            infos.put(type, info);
        }
        return info;
    }

    public Class<?> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    public ModelFiller getFiller() {
        if (filler == null) {
            throw new IllegalStateException("No ActiveAndroid model filler for " + type.getName());
        }
        return filler;
    }

    /** Creates the table, or adds the columns it lacks, once per opened database. */
    public SQLiteDatabase prepare() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Tables are created lazily here, each on its first prepare; ActiveAndroid creates all of
        // them when the database is first created.
        if (ActiveAndroid.markTablePrepared(tableName)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                    .append(" (").append(quote(idName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, String> column : columns.entrySet()) {
                sql.append(", ").append(quote(column.getKey())).append(' ').append(column.getValue());
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                cursor.close();
            }
            // Missing columns are added automatically here; ActiveAndroid adds columns to an
            // existing table only through its migration scripts.
            for (Map.Entry<String, String> column : columns.entrySet()) {
                if (!existing.contains(column.getKey())) {
                    // SQLite can't add a UNIQUE column to a table that exists: the type alone is added.
                    String definition = column.getValue().replaceAll(" UNIQUE.*", "");
                    db.execSQL("ALTER TABLE " + quote(tableName) + " ADD COLUMN " + quote(column.getKey()) + " " + definition);
                }
            }
        }
        return db;
    }

    /** Reads the current row of a cursor into a new instance of the model class. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = (T) constructor.newInstance();
            int idIndex = cursor.getColumnIndex(idName);
            if (idIndex >= 0) {
                model.setId(cursor.getLong(idIndex));
            }
            getFiller().loadFromCursor(model, cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    public <T extends Model> List<T> loadAll(Cursor cursor) {
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(this.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> fieldType) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(fieldType);
        Class<?> stored = serializer != null ? serializer.getSerializedType() : fieldType;
        if (stored == int.class || stored == Integer.class || stored == long.class || stored == Long.class
                || stored == short.class || stored == Short.class || stored == byte.class || stored == Byte.class
                || stored == boolean.class || stored == Boolean.class || Model.class.isAssignableFrom(stored)) {
            return "INTEGER";
        }
        if (stored == float.class || stored == Float.class || stored == double.class || stored == Double.class) {
            return "REAL";
        }
        if (stored == String.class || stored == char.class || stored == Character.class || stored.isEnum()) {
            return "TEXT";
        }
        if (stored == byte[].class) {
            return "BLOB";
        }
        // Kept as given: a column of a type nothing converts has no declared type.
        return "";
    }

    private static ModelFiller fillerFor(Class<?> type) {
        ModelFiller result = null;
        ModelFiller last = null;
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            ModelFiller found;
            try {
                found = (ModelFiller) Class.forName(c.getName() + "$$ActiveAndroidModelFiller", true, c.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the filler of " + c.getName(), e);
            }
            if (result == null) {
                result = found;
            } else {
                last.superModelFiller = found;
            }
            last = found;
        }
        return result;
    }
}
