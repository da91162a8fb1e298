/*
 * Data-free objects, so callers tell outcomes apart with is or when.
 */
package ru.mibetec.client.ui.bank_card_binding

/**
 * How binding a bank card ended.
 */
sealed class BankCardBindingResult {
    object Success : BankCardBindingResult()
    object Canceled : BankCardBindingResult()
    object Failed : BankCardBindingResult()
}
