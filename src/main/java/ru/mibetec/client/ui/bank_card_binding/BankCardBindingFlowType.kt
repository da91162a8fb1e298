/*
 * Stored by name in the binding screen's arguments and read back with valueOf.
 */
package ru.mibetec.client.ui.bank_card_binding

/**
 * Where binding a bank card was started from.
 */
enum class BankCardBindingFlowType {
    FORM_CARD_BINDING,
    ANONYMOUS_ORDER,
    PROFILE,
}
