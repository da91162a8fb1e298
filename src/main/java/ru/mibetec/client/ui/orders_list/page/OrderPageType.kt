/*
 * Three pages; the flow presenter starts on ACTIVE until openPage picks another.
 */
package ru.mibetec.client.ui.orders_list.page

/**
 * The pages of the orders tab, in the order they are shown.
 */
enum class OrderPageType {
    ACTIVE,
    COMPLETED,
    RECIPIENT_POINTS
}
