/*
 * Holds the state of the screen for unauthorized users and turns UI actions into coordinator or
 * router calls. The initial state is built from string and drawable resources. onCreate then adds
 * the available services, but only when the provider returns a non-empty list. Links are either
 * opened through the coordinator or mapped to login and registration.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import com.borzodelivery.base.mvvm.ViewModel
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import orderlist.DrawableIds
import orderslist.OrdersListRouting
import orderslist.StringResources
import services.AvailableServicesProvider

class UnauthorizedOrdersV2ViewModel(
    private val router: Router,
    private val strings: StringProvider,
    private val coordinator: OrdersListRouting.Coordinator,
    private val availableServicesProvider: AvailableServicesProvider,
) : ViewModel<UnauthorizedOrdersV2ViewState, UnauthorizedOrdersV2ViewModel.Effect>() {

    sealed interface Effect

    override fun onCreate() {
        super.onCreate()
        val availableServices = availableServicesProvider.getAvailableServices()
        // An empty list leaves availableServices at its default of null, so the view never
        // receives an empty list.
        if (availableServices.isNotEmpty()) {
            val state = this.state
            setState(state.copy(availableServices = availableServices))
        }
    }

    override fun createInitialState() = UnauthorizedOrdersV2ViewState(
        title = strings.getString(StringResources.unauthorizedOrdersTitle),
        titleNoDeliveryTypes = strings.getString(StringResources.unauthorizedOrdersNoDeliveryTypesTitle),
        infoNoDeliveryTypes = strings.getString(StringResources.unauthorizedOrdersNoDeliveryTypesInfo),
        iconNoDeliveryTypes = DrawableIds.noDeliveryTypesIcon,
        ctaText = strings.getString(StringResources.unauthorizedOrdersCta),
        authorizeText = strings.getString(StringResources.unauthorizedOrdersAuthorize),
    )

    fun onCreateOrderClick() {
        // Passing null opens the order form with no form type preselected.
        coordinator.openOrderForm(null)
    }

    fun onLinkOpened(link: String) {
        // A link containing "/app-links/" is handled in-app. That segment is removed and the
        // remainder must equal "login" or "register" exactly. For example, "/app-links/register"
        // opens registration, while any other or blank remainder does nothing.
        if (!link.contains("/app-links/")) {
            coordinator.openLink(link)
        } else {
            // handle app deeplinks
            val actionName = link.replace("/app-links/", "").takeIf { it.isNotBlank() }

            when (actionName) {
                "login" -> coordinator.openLogin()
                "register" -> coordinator.openRegistration()
            }
        }
    }

    fun onBackClick() {
        router.exit()
    }

    fun onOrderFormSelected(orderFormType: OrderFormType) {
        coordinator.openOrderForm(orderFormType)
    }
}
