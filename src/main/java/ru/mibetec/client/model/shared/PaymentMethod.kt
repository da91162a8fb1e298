/*
 * Order payment kinds; PaymentType maps them by position, so this order matters.
 */
package ru.mibetec.client.model.shared

/**
 * How an order is paid.
 */
enum class PaymentMethod {
    CASH,
    BANK_CARD,
    LEGAL_ENTITY,
    PAYMENT_SYSTEM,
}
