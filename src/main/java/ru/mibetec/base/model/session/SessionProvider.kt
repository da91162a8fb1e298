/*
 * The read-only view of the session that ApiBuilder's interceptor uses.
 */
package ru.mibetec.base.model.session

/**
 * Gives the current server session of the signed-in client, null when signed out.
 */
interface SessionProvider {
    val session: String?
}
