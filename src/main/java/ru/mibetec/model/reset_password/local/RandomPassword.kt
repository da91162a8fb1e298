package ru.mibetec.model.reset_password.local

/**
 * A password the server made up for the person.
 */
class RandomPassword(val password: String)
