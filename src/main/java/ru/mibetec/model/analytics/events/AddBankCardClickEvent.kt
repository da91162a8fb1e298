package ru.mibetec.model.analytics.events

/**
 * The add-card row of the profile's payment methods was tapped.
 */
class AddBankCardClickEvent : Event("profile_paymentMethods_addBankCard_clicked")
