/*
 * Builds the screen's view model through ViewModelFactoryHelper, bound to the fragment's
 * viewModelStoreOwner. It supplies the OrdersListRouting.Coordinator the view model needs by
 * climbing the fragment hierarchy. The chosen coordinator is the nearest ancestor whose presenter
 * implements the interface, or that implements it itself. The activity is used only when no
 * ancestor matches, and creation fails if the activity does not match either.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.strings.StringProvider
import services.AvailableServicesProvider
import orderslist.OrdersListRouting
import presentation.PresenterProvider
import com.borzodelivery.base.mvvm.ViewModelFactoryHelper

class UnauthorizedOrdersV2PresentationModule : PresenterProvider() {

    fun createViewModel(
        fragment: UnauthorizedOrdersV2Fragment,
        router: Router,
        strings: StringProvider,
        availableServicesProvider: AvailableServicesProvider,
    ): UnauthorizedOrdersV2ViewModel {
        return ViewModelFactoryHelper.createViewModel(fragment.viewModelStoreOwner) {
            // Walk up the parent fragments (their presenters first), then fall back to the activity
            var parent = fragment.parentFragment
            var coordinator: OrdersListRouting.Coordinator
            // At each level the presenter is checked before the fragment itself. A parent whose
            // presenter and own class both implement Coordinator therefore yields its presenter.
            while (true) {
                if (parent == null) {
                    // checkNotNull throws IllegalStateException with this message when no parent
                    // and not the activity is a coordinator. One case is the fragment being
                    // attached directly to an activity that does not implement the interface.
                    coordinator = checkNotNull(fragment.activity as? OrdersListRouting.Coordinator) {
                        "Fragment " + fragment.javaClass.simpleName +
                            " has no parent coordinator of " + OrdersListRouting.Coordinator::class.simpleName
                    }
                    break
                }
                // The presenter comes from BaseMoxyFragment, otherwise from
                // BaseMoxyBottomPanelFlowFragment.presenter. Any other fragment type can match
                // only by being a coordinator itself.
                val presenter = (parent as? BaseMoxyFragment<*>)?.presenter
                    ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
                if (presenter is OrdersListRouting.Coordinator) {
                    coordinator = presenter
                    break
                }
                if (parent is OrdersListRouting.Coordinator) {
                    coordinator = parent
                    break
                }
                parent = parent.parentFragment
            }
            UnauthorizedOrdersV2ViewModel(
                router,
                strings,
                coordinator,
                availableServicesProvider,
            )
        }
    }
}
