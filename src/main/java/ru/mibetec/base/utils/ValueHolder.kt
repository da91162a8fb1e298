/*
 * Wraps a possibly null value in a non-null object; the value is null by default.
 */
package ru.mibetec.base.utils

class ValueHolder<T>(val value: T? = null)
