/*
 * Builds an OrdersListPresenter and finds the routing coordinator it must report to. The factory
 * climbs the fragment's parent chain. At each level it looks first at the level's presenter, taken
 * from a BaseMoxyFragment or a BaseMoxyBottomPanelFlowFragment, and then at the fragment itself.
 * If no ancestor qualifies, it falls back to the hosting activity, and if that fails too it stops
 * with an exception.
 */
package ru.mibetec.client.ui.orders_list.orders

import holidays.HolidayProvider
import orderslist.OrdersListRouting
import presentation.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.base.strings.StringProvider

class OrdersListPresenterFactory : PresenterProvider() {
    fun createPresenter(
        fragment: OrdersListFragment,
        appConfigProvider: AppConfigProvider2,
        strings: StringProvider,
        holidayProvider: HolidayProvider
    ): OrdersListPresenter {
        // Looking for a parent fragment in the chain that provides a coordinator
        val coordinator: OrdersListRouting.Coordinator = run {
            var parentFragment = fragment.parentFragment
            while (parentFragment != null) {
                // The BaseMoxyFragment presenter wins over the BaseMoxyBottomPanelFlowFragment
                // one, and a parent that is neither gives null, so only the fragment check below
                // can match it.
                val presenter: Any? = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                    ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
                // The presenter is tested before the fragment, so a parent whose presenter and
                // fragment both implement Coordinator hands over its presenter.
                if (presenter is OrdersListRouting.Coordinator) {
                    return@run presenter
                }
                if (parentFragment is OrdersListRouting.Coordinator) {
                    return@run parentFragment
                }
                parentFragment = parentFragment.parentFragment
            }
            // This is reached only after every ancestor failed both checks; a null or
            // non-coordinator activity throws IllegalStateException naming the fragment class.
            fragment.activity as? OrdersListRouting.Coordinator
                ?: throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator of ${OrdersListRouting.Coordinator::class.simpleName}")
        }
        // The starting page comes from the fragment, so the fragment's initialPageType must be set
        // before this runs.
        return OrdersListPresenter(coordinator, fragment.initialPageType, appConfigProvider, strings, holidayProvider)
    }
}
