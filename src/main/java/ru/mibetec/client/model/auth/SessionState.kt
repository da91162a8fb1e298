/*
 * Two states, derived from whether a session is stored.
 */
package ru.mibetec.client.model.auth

/**
 * Whether the app holds a live server session.
 */
enum class SessionState {
    AUTHORIZED,
    UNAUTHORIZED,
}
