/*
 * AppDatabase over user.db whose clear() lists the user tables from sqlite_master, then empties
 * each one inside a single transaction.
 */
package userdata

import android.content.Context
import database.AppDatabase

/**
 * The database of data bound to the signed-in client, emptied when the client signs out.
 */
class UserDatabase(context: Context) : AppDatabase(context, "user.db") {

    /** Deletes every row of every table; the tables stay. */
    fun clear() {
        val db = writableDatabase
        // SQLite's internal tables and Android's android_metadata are skipped.
        val tables = db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
            null
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }
        db.beginTransaction()
        try {
            // Double quotes in a name are doubled, so any table name makes a valid quoted
            // identifier. A null where clause deletes every row, and unless
            // setTransactionSuccessful is reached, all the deletes roll back.
            tables.forEach { db.delete("\"" + it.replace("\"", "\"\"") + "\"", null, null) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
