/*
 * Keeps attributions in a table of the given database, using the source's enum name as the primary
 * key, so each source holds one row. Reads go through one private query helper that maps each row
 * back with read. Every call runs synchronously on the caller's thread.
 */
package ru.mibetec.model.attribution.local

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import database.AppDatabase
import org.joda.time.DateTime

/**
 * Saved attributions, at most one per source. Calls block.
 */
class AttributionDao(private val database: AppDatabase) {

    /**
     * Runs on every construction; IF NOT EXISTS makes repeat runs harmless and leaves an existing
     * table's columns as they are.
     */
    init {
        database.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS attribution (source TEXT PRIMARY KEY, deep_link TEXT NOT NULL, " +
                "original_referrer TEXT, created_at INTEGER NOT NULL)"
        )
    }

    /**
     * Matches the enum name as insert stores it; no matching row gives null.
     */
    fun findById(source: AttributionSource): LocalAttribution? =
        query("SELECT * FROM attribution WHERE source = ?", arrayOf(source.name)).firstOrNull()

    /**
     * Replaces the attribution saved for the same source.
     */
    fun insert(attribution: LocalAttribution) {
        // created_at is stored as epoch milliseconds and turned back into a DateTime by read.
        val values = ContentValues().apply {
            put("source", attribution.networkSource.name)
            put("deep_link", attribution.deepLink)
            put("original_referrer", attribution.originalReferrer)
            put("created_at", attribution.createdAt.millis)
        }
        // CONFLICT_REPLACE removes the row whose source key clashes and then inserts, so a second
        // ADJUST attribution overwrites the first.
        database.writableDatabase.insertWithOnConflict("attribution", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Newest first.
     */
    fun getAll(): List<LocalAttribution> = query("SELECT * FROM attribution ORDER BY created_at DESC", null)

    /**
     * use closes the cursor even if read throws; the sequence ends at the first null, which comes
     * when moveToNext reports no more rows.
     */
    private fun query(sql: String, args: Array<String>?): List<LocalAttribution> =
        database.readableDatabase.rawQuery(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList()
        }

    /**
     * valueOf throws for a stored source name that matches no enum constant, and that fails the
     * whole query.
     */
    private fun read(cursor: Cursor) = LocalAttribution(
        networkSource = AttributionSource.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("source"))),
        deepLink = cursor.getString(cursor.getColumnIndexOrThrow("deep_link")),
        originalReferrer = cursor.getString(cursor.getColumnIndexOrThrow("original_referrer")),
        createdAt = DateTime(cursor.getLong(cursor.getColumnIndexOrThrow("created_at"))),
    )
}
