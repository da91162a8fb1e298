/*
 * Opens a separately named AppDatabase for attributions; the private constructor makes create the
 * only way to build one.
 */
package ru.mibetec.model.attribution.local

import android.content.Context
import database.AppDatabase

/**
 * The database attributions are kept in, apart from the app's other data.
 */
class AttributionDatabase private constructor(context: Context, name: String) : AppDatabase(context, name) {

    /**
     * Returns this same instance, typed as the base AppDatabase.
     */
    fun getWrapper(): AppDatabase = this

    companion object {
        fun create(context: Context, name: String) = AttributionDatabase(context, name)
    }
}
