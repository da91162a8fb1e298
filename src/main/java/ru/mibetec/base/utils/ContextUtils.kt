/*
 * Walks the chain of base contexts until it reaches an Activity or a context that wraps nothing.
 */
package ru.mibetec.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind a context, unwrapping ContextWrappers; null when there is none.
 */
fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        // Activity is itself a ContextWrapper, so the check has to sit inside the loop.
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
