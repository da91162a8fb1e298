package ru.mibetec.client.model.auth.local

/**
 * A full sign-up: the phone, the SMS code that confirms it, the password and the user's name.
 */
class SignUpRequest(val phone: String, val code: String, val password: String, val userName: String)
