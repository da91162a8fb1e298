package ru.mibetec.client.model.auth.local

import ru.mibetec.base.model.money.Money
import ru.mibetec.client.model.shared.survey.UserType

/**
 * The signed-in client as the server describes the session: who it is, its money and its settings.
 */
data class AuthSession(
    val id: Long,
    val name: String?,
    /** A person's phone, a store's e-mail: what the client signs in with. */
    val phone: String? = null,
    val email: String? = null,
    /** The client's balance; a legal entity pays orders from it. */
    val balance: Money? = null,
    val currencyCode: String? = null,
    /** The sender name shown to recipients instead of the service's, if the client set one. */
    val whiteLabel: String? = null,
    val isWhiteLabelDisabled: Boolean = false,
    /** Whether new orders ask for a thermal bag by default; null when the client never chose. */
    val defaultMotoboxFlag: Boolean? = null,
    val userType: UserType? = null,
    /** Unread notifications of the notification center, by id. */
    val notifications: List<String> = emptyList(),
)
