/*
 * Sign, zero and whole-number checks for BigDecimal, where the zero and whole-number tests allow a
 * difference below 0.001, plus a Money conversion.
 */
package ru.mibetec.base.utils

import java.math.BigDecimal

import ru.mibetec.base.model.money.Money

val BigDecimal.isNotZero: Boolean
    get() = !isZero()

fun BigDecimal.isApproximatelyEqual(other: BigDecimal): Boolean {
    val difference = this.subtract(other)
    val tiny = BigDecimal("0.001")
    return difference.abs() < tiny
}

fun BigDecimal.isWholeNumber(): Boolean =
    this.toBigInteger().toBigDecimal().isApproximatelyEqual(this)

/**
 * This is an exact comparison, so 0.0005 is positive and is also zero by isZero.
 */
fun BigDecimal.isPositive(): Boolean =
    this > BigDecimal.ZERO

fun BigDecimal.isZero(): Boolean =
    this.isApproximatelyEqual(BigDecimal.ZERO)

fun BigDecimal.isNegative(): Boolean =
    this < BigDecimal.ZERO

fun BigDecimal.toMoney(): Money = Money(this)
