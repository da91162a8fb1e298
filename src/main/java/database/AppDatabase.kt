/*
 * Opens a version 1 database whose create and upgrade hooks do nothing, and hands out one DAO per
 * class, built by reflection and cached.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's own SQLite database. Its tables belong to the DAOs: a DAO is a class with a constructor
 * taking this database, creates its tables itself, and is made once per database by [dao].
 */
open class AppDatabase(context: Context, name: String = "app.db") :
    SQLiteOpenHelper(context.applicationContext, name, null, 1) {

    private val daos = ConcurrentHashMap<Class<*>, Any>()

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun <T : Any> dao(type: Class<T>): T =
        type.cast(daos.getOrPut(type) {
            // Takes the first public constructor with one parameter that this database fits, such
            // as AppDatabase, SQLiteOpenHelper or Object; with none it throws
            // IllegalArgumentException and caches nothing.
            type.constructors.firstOrNull { it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(this) }
                ?.newInstance(this)
                ?: throw IllegalArgumentException("${type.name} has no constructor taking the database")
        })

    fun <T : Any> getDao(type: Class<T>): T = dao(type)
}
