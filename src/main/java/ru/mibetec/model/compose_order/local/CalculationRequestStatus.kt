package ru.mibetec.model.compose_order.local

/** State of the form's latest calculate request. */
enum class CalculationRequestStatus { IDLE, IN_PROGRESS, SUCCESS, ERROR }
