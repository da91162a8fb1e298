/*
 * Models one named value for an ApiTemplate placeholder, with a variant for each kind of value;
 * each variant fixes the type name used on the wire.
 */
package ru.mibetec.base.model.templates.local

import org.joda.time.DateTime
import java.math.BigDecimal

data class ApiTemplateParam(
    val key: String,
    val value: Value,
) {
    /**
     * [type] is the value's type name on the wire.
     */
    sealed class Value(val type: String) {
        data class Text(val string: String) : Value("text")
        data class Number(val number: BigDecimal) : Value("float")
        data class Money(val money: BigDecimal) : Value("money")
        data class DateTimePrecise(val dateTime: DateTime) : Value("datetime")
        /**
         * DateTimeInterval and TimeInterval hold the same fields and differ only in their wire
         * type.
         */
        data class DateTimeInterval(val from: DateTime, val to: DateTime) : Value("datetime_interval")
        data class TimeInterval(val from: DateTime, val to: DateTime) : Value("time_interval")
    }
}
