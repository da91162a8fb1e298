package ru.mibetec.client.model.auth.local

/**
 * Credentials from an OAuth sign-in.
 */
class OAuthCredentials(val token: String)
