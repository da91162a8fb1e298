/*
 * Builds the recipient points page's presenter and finds the coordinator that will handle its
 * navigation. The search walks up the fragment's parents and stops at the first match; at each
 * level it tries the parent's presenter before the parent itself. The activity is the last resort.
 * If the activity doesn't match either, checkNotNull throws IllegalStateException naming the
 * fragment. The fragment therefore has to be attached, with its parents and activity set, when
 * this runs.
 */
package ru.mibetec.client.ui.orders_list.page.recipient_point

import currency.CurrencyFormatProvider
import maintenance.EventLogger
import orderslist.OrdersListRouting
import phoneformat.PhoneFormatProvider
import presentation.PresenterProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.region.Region2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract

class RecipientPointsPageModule : PresenterProvider() {

    fun createPresenter(
        firebaseConfigProvider: FirebaseConfigProviderContract,
        recipientPointProvider: RecipientPointProvider,
        strings: StringProvider,
        fragment: RecipientPointsPageFragment,
        dateFormatter: DateFormatter2,
        phoneFormatProvider: PhoneFormatProvider,
        eventLogger: EventLogger,
        currencyFormatProvider: CurrencyFormatProvider,
        regionsProvider: Region2,
    ): RecipientPointsPagePresenter {
        // The nearest parent (its presenter first) that coordinates the orders tab, else the activity.
        var parent = fragment.parentFragment
        var coordinator: OrdersListRouting.Coordinator? = null
        while (parent != null && coordinator == null) {
            // Only the two base fragment kinds expose a presenter; any other parent gives null
            // here and is then tested as a coordinator itself.
            val presenter = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            coordinator = presenter as? OrdersListRouting.Coordinator ?: parent as? OrdersListRouting.Coordinator
            // Stepping up after a match does no harm, because the loop condition ends the walk as
            // soon as coordinator is set.
            parent = parent.parentFragment
        }
        coordinator = coordinator ?: checkNotNull(fragment.activity as? OrdersListRouting.Coordinator) {
            "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of ${OrdersListRouting.Coordinator::class.simpleName}"
        }
        return RecipientPointsPagePresenter(coordinator, recipientPointProvider, strings, dateFormatter, regionsProvider)
    }
}
