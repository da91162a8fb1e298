/*
 * Holidays the app tells apart, with NONE for no holiday.
 */
package ru.mibetec.model.holiday

enum class Holiday { NONE, NEW_YEAR, DIWALI }
