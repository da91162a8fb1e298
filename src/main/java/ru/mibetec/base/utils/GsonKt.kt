package ru.mibetec.base.utils

import com.google.gson.d_2

/**
 * Returns the same receiver, so further calls can be chained.
 */
fun d_2.registerNullConverter(): d_2 =
    this.apply { d(SerializableAsNullConverter()) }
