package ru.mibetec.client.model.auth

/**
 * The server refused the credentials (wrong login or password).
 */
class AuthException(message: String? = null) : Exception(message)
