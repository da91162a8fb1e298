package ru.mibetec.client.model.auth.local

/**
 * A sign-in through a social network account.
 */
class SocialSignInRequest(val provider: String, val token: String)
