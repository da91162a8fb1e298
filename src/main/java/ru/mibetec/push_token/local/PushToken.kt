/*
 * A data class, so two tokens are equal when both the string and the service match.
 */
package ru.mibetec.push_token.local

/**
 * A push token and the push service that issued it.
 */
data class PushToken(val token: String, val type: Type) {
    enum class Type { FIREBASE, HUAWEI }
}
