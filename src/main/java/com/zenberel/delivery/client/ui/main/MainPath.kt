/*
 * fromLink turns a link string into one of the MainPath cases, and each case's link property
 * builds such a string back from its values.
 */
package com.zenberel.delivery.client.ui.main

import android.net.Uri
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.order.local.Order

/**
 * Where the main screen goes when it is opened by a link, e.g. "/app-links/chat" or
 * "https://host/app-links/orders/123". A link the app does not know leads to Root.
 */
sealed class MainPath(val link: String) {
    object Root : MainPath("")
    class CreateOrder(val params: Map<String, String>) : MainPath(PREFIX + "create-order")
    object CreateBuyoutOrder : MainPath(PREFIX + "create-buyout-order")
    class OrderDetails(@get:JvmName("getOrderId") val orderId: Order.Id) : MainPath(PREFIX + "orders/" + orderId.value)
    class OrdersList(val pageType: OrderPageType) : MainPath(PREFIX + "orders-list/" + pageType.name.lowercase())
    class Profile(val profilePath: String) : MainPath(PREFIX + "profile/" + profilePath)
    object Chat : MainPath(PREFIX + "chat")
    object Login : MainPath(PREFIX + "login")
    object Register : MainPath(PREFIX + "register")

    companion object {
        private const val PREFIX = "/app-links/"

        @JvmStatic
        fun fromLink(link: String?): MainPath {
            if (link == null) return Root
            // Searching for "app-links/" without its leading slash finds the prefix whether or not
            // a host or a slash comes before it.
            val start = link.indexOf(PREFIX.drop(1))
            if (start < 0) return Root
            val uri = Uri.parse("/" + link.substring(start))
            val segments = uri.pathSegments.drop(1)
            val argument = segments.getOrNull(1)
            // An id that is not a number, such as "orders/abc", gives Root. Page types match their
            // enum names ignoring case, which fits the lowercase form that link uses. "profile"
            // keeps every remaining segment, and query parameters with no value map to "".
            return when (segments.firstOrNull()) {
                "create-order" -> CreateOrder(uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() })
                "create-buyout-order" -> CreateBuyoutOrder
                "orders" -> argument?.toLongOrNull()?.let { OrderDetails(Order.Id(it)) } ?: Root
                "orders-list" -> OrderPageType.values().firstOrNull { it.name.equals(argument, true) }?.let { OrdersList(it) } ?: Root
                "profile" -> Profile(segments.drop(1).joinToString("/"))
                "chat" -> Chat
                "login" -> Login
                "register" -> Register
                else -> Root
            }
        }
    }
}
