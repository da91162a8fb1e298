/*
 * Builds the service list from the string provider on every call, without caching, so both public
 * methods reflect the texts at call time. They share one lookup and differ only in the type each
 * row is mapped to.
 */
package services

import model.ServiceType
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider

/**
 * The delivery services the app offers, in the order of the form types. A service is offered when
 * the texts have a title for it (key "available_service_<label>_title"); its badge, description and
 * extra line come from the keys ending in "_badge", "_info" and "_more_info".
 */
class AvailableServicesProvider(private val strings: StringProvider) {

    private class Service(val type: OrderFormType, val title: String, val badge: String?, val info: String?, val moreInfo: String?)

    private fun services(): List<Service> = OrderFormType.values().mapNotNull { type ->
        val key = "available_service_${type.label}"
        /**
         * Without a title the type is skipped entirely, even if its other keys exist; for a label
         * "x" the keys read are available_service_x_title, _badge, _info and _more_info.
         */
        val title = text("${key}_title") ?: return@mapNotNull null
        Service(type, title, text("${key}_badge"), text("${key}_info"), text("${key}_more_info"))
    }

    /**
     * A missing or whitespace-only text becomes null, so a blank title drops the service and a
     * blank badge counts as none.
     */
    private fun text(key: String): String? = strings.findString(key)?.takeUnless { it.isBlank() }

    /**
     * The services as rows of the orders page's list.
     */
    fun availableServices(): List<AvailableServiceViewItem> =
        services().map { AvailableServiceViewItem(it.type, it.badge, it.title, it.info, it.moreInfo) }

    /**
     * The services as cards of the orders tab shown before log-in.
     */
    fun getAvailableServices(): List<ServiceType> =
        services().map { ServiceType(it.type.label, it.title, it.badge, it.info, it.moreInfo) }
}
