/*
 * Adds SerializableAsNullConverter to a GsonBuilder and returns that same builder, so calls can be
 * chained.
 */
package ru.mibetec.base.utils

import com.google.gson.GsonBuilder

fun GsonBuilder.registerNullConverter(): GsonBuilder =
    this.apply { registerTypeAdapterFactory(SerializableAsNullConverter()) }
