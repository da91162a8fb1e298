/*
 * Stores one JSON string per config key in a SQLite table it creates itself. ConfigNetworkResource
 * reads the table at construction and writes to it after each update.
 */
package ru.mibetec.model.appconfig

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import database.AppDatabase

/**
 * The configs last received, as JSON, by key. Calls block.
 */
class AppConfigDao(private val database: AppDatabase) {

    class SavedConfig(val key: String, val json: String, val updatedAt: Long)

    /**
     * Runs at construction and opens the writable database on the caller's thread.
     */
    init {
        database.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS app_config (config_key TEXT PRIMARY KEY, json TEXT NOT NULL, updated_at INTEGER NOT NULL)"
        )
    }

    /**
     * Columns are read by position in SELECT order: json, then updated_at. No row gives null, and
     * the cursor is closed either way.
     */
    fun find(key: String): SavedConfig? =
        database.readableDatabase.rawQuery("SELECT json, updated_at FROM app_config WHERE config_key = ?", arrayOf(key))
            .use { cursor -> if (cursor.moveToFirst()) SavedConfig(key, cursor.getString(0), cursor.getLong(1)) else null }

    fun save(config: SavedConfig) {
        val values = ContentValues().apply {
            put("config_key", config.key)
            put("json", config.json)
            put("updated_at", config.updatedAt)
        }
        // config_key is the primary key, so saving an existing key replaces its row.
        database.writableDatabase.insertWithOnConflict("app_config", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
