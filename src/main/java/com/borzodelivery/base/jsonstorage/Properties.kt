/*
 * Property delegates over JsonStorage. Each get reads the storage and each set writes it, so
 * nothing is cached and every set saves the file. The boolean and long delegates fall back to a
 * default, while the string and stored ones give null when nothing is stored.
 */
package com.borzodelivery.base.jsonstorage

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in [storage] under [key], [default] while nothing is stored. */
fun booleanProperty(storage: JsonStorage, key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = storage.getBoolean(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = storage.putBoolean(key, value)
    }

/**
 * The same delegate as booleanProperty, under another name.
 */
fun booleanPreference(storage: JsonStorage, key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
    booleanProperty(storage, key, default)

fun JsonStorage.longProperty(key: String, default: Long): ReadWriteProperty<Any?, Long> =
    object : ReadWriteProperty<Any?, Long> {
        // Reads through the receiver storage, so with a sub-storage the key lives in that nested
        // object.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = getLong(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = putLong(key, value)
    }

/** A text property; setting null removes it. */
fun JsonStorage.stringProperty(key: String): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = getString(key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) = putString(key, value)
    }

/** A property of any type, kept as the text [serialize] makes of it and read back by [deserialize]. */
fun <T : Any> JsonStorage.storedProperty(
    key: String,
    serialize: (T) -> String,
    deserialize: (String) -> T
): ReadWriteProperty<Any?, T?> =
    object : ReadWriteProperty<Any?, T?> {
        // deserialize runs on every read; if it throws, the read throws too.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T? = getString(key)?.let(deserialize)

        // A null value skips serialize and removes the key.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = putString(key, value?.let(serialize))
    }
