package ru.mibetec.client.model.auth

/**
 * Hands on the one-time codes sent by SMS. This build has no SMS retriever, so codes are typed in
 * by the user.
 */
class OtpRetriever
