// Stand-in for ActiveAndroid (sebbia fork): a small ORM over Android's own SQLite database.
package com.activeandroid.sebbia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.sebbia.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database named by the manifest meta-data AA_DB_NAME (default "Application.db") and
 * registers the serializers listed, comma separated, in AA_SERIALIZERS. Tables are created from the
 * models' annotations when a model class is first used.
 */
public final class ActiveAndroid {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();
    private static final Set<String> preparedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A context with a different application closes and reopens the database here;
        // ActiveAndroid's own initialize keeps its first setup and ignores later calls.
        if (app == context && database != null) {
            return;
        }
        dispose();
        context = app;
        Bundle meta = null;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // AA_DB_VERSION is not read and no migration scripts run; ActiveAndroid upgrades the
        // database by that version with SQL scripts from assets/migrations.
        String name = meta != null ? meta.getString("AA_DB_NAME") : null;
        String serializerNames = meta != null ? meta.getString("AA_SERIALIZERS") : null;
        // Only the serializers named in the manifest are registered; ActiveAndroid also registers
        // its own serializers for Date, Calendar and File columns.
        if (serializerNames != null) {
            for (String className : serializerNames.split(",")) {
                if (className.trim().isEmpty()) {
                    continue;
                }
                try {
                    TypeSerializer serializer = (TypeSerializer) Class.forName(className.trim())
                            .getDeclaredConstructor().newInstance();
                    serializers.put(serializer.getDeserializedType(), serializer);
                } catch (ClassNotFoundException e) {
                    Log.w("ActiveAndroid", "No serializer class " + className);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create serializer " + className, e);
                }
            }
        }
        database = app.openOrCreateDatabase(name != null ? name : "Application.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
        }
        database = null;
        context = null;
        serializers.clear();
        preparedTables.clear();
    }

    /** Opens the database on first use, for the running application when nothing called initialize. */
    public static synchronized SQLiteDatabase getDatabase() {
        Application current = currentApplication();
        if (database == null || (current != null && current != context)) {
            if (current == null && context == null) {
                throw new IllegalStateException("ActiveAndroid is not initialized");
            }
            initialize(current != null ? current : context);
        }
        return database;
    }

    public static synchronized TypeSerializer getSerializer(Class<?> type) {
        getDatabase();
        return serializers.get(type);
    }

    /** True the first time a table is seen since the database was opened; the caller then creates it. */
    public static synchronized boolean markTablePrepared(String table) {
        return preparedTables.add(table);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
