package ru.mibetec.model.analytics.events

/** An order was created by a client who opened the form without an account, and no account was made. */
object OrderCreatedByGuestEvent : Event("order_created_by_guest")

/** An order was created together with a new client account. */
object OrderCreatedByNewClientEvent : Event("order_created_by_new_client")
