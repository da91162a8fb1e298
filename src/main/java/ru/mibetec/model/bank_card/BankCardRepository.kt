package ru.mibetec.model.bank_card

/**
 * The app-wide holder of the client's bank cards that the app makes at start. Nothing reads it
 * yet: the payment screens reach the cards through their own provider.
 */
class BankCardRepository
