/*
 * Only EDIT changes behaviour: submit then calls the edit method instead of create.
 */
package ru.mibetec.model.compose_order.local

/**
 * How the order form was opened: a new order, a copy of an order, or changes to an order.
 */
enum class ComposeOrderOrigin {
    NEW,
    CLONE,
    EDIT,
}
