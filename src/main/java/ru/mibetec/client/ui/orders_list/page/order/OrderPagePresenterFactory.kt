/*
 * Builds the presenter for one orders page and a text span formatter bound to the page's context
 * and color resources. createPresenter reads the page type from the fragment's arguments and
 * searches upward for an OrdersListRouting.Coordinator. At each ancestor it checks that fragment's
 * Moxy presenter first and then the fragment itself, and it falls back to the hosting activity. It
 * treats the direct parent fragment as the search listener and passes every other dependency
 * through to OrdersPagePresenter unchanged.
 */
package ru.mibetec.client.ui.orders_list.page.order

import androidx.fragment.app.Fragment
import templates.ApiTemplateFormatter
import currency.CurrencyFormatProvider
import maintenance.EventLogger
import holidays.HolidayProvider
import presentation.PresenterProvider
import orderslist.ColorResources
import orderslist.OrdersListRouting
import orderspage.SearchCapableView
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.region.Region2 as RegionsProvider
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.base.strings.StringProvider
import services.AvailableServicesProvider

class OrderPagePresenterFactory : PresenterProvider() {

    /**
     * requireContext throws unless the fragment is attached, so call this only after attachment;
     * the numeric arguments are passed through as they stand.
     */
    fun createItemDecoration(fragment: OrdersPageFragment): SpanFormatter = SpannedTextFormatter(
        fragment.requireContext(),
        ColorResources.textColor,
        ColorResources.highlightColor,
        4,
        4,
        0,
        4,
        0,
    )

    fun createPresenter(
        appConfigProvider: AppConfigProvider2,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        orderProvider: OrdersProvider,
        strings: StringProvider,
        fragment: OrdersPageFragment,
        dateFormatter: DateFormatter2,
        phoneFormatProvider: PhoneFormatProvider,
        maintenanceProvider: EventLogger,
        currencyFormatProvider: CurrencyFormatProvider,
        regionsProvider: RegionsProvider,
        holidayProvider: HolidayProvider,
        apiTemplateFormatter: ApiTemplateFormatter,
        stringTransformer: SpanFormatter,
        availableServicesProvider: AvailableServicesProvider
    ): OrdersPagePresenter {
        // requireArguments throws when the fragment has no arguments, and the cast throws when
        // "pageType" is missing or holds another type.
        val type = fragment.requireArguments()["pageType"] as OrderPageType

        // Walks up the parent fragments looking for the coordinator, falling back to the activity
        var parentFragment: Fragment? = fragment.parentFragment
        // Typed Any? because across iterations it holds a fragment, a presenter or the activity.
        var current: Any? = parentFragment
        while (true) {
            if (current == null) {
                // Reached when the parent chain runs out, including at once for a fragment with no
                // parent; error throws IllegalStateException, so creation fails if the activity is
                // not a Coordinator either.
                current = fragment.activity as? OrdersListRouting.Coordinator
                    ?: error(
                        "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of " +
                            "${OrdersListRouting.Coordinator::class.simpleName}"
                    )
                break
            }
            // A fragment's own coordinator is checked before the fragment itself, so its coordinator
            // wins over a fragment that is itself a Coordinator.
            val candidate = (current as? BaseMoxyFragment<*>)?.presenter
                ?: (current as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            // candidate is null whenever current is neither kind of Moxy fragment, and then only
            // the fragment itself is tested below.
            if (candidate is OrdersListRouting.Coordinator) {
                current = candidate
                break
            }
            // Here current is left as the fragment itself, not its presenter.
            if (current is OrdersListRouting.Coordinator) {
                break
            }
            // The chain of parent fragments ends in null, so the loop always stops, either at a
            // Coordinator or at the activity fallback.
            parentFragment = parentFragment?.parentFragment
            current = parentFragment
        }
        // Each of the three breaks leaves a Coordinator in current, so this cast holds.
        val coordinator = current as OrdersListRouting.Coordinator

        // Unlike the coordinator search, only the direct parent is used; a missing parent, or one
        // that is not a SearchCapableView, throws here.
        val listener = fragment.parentFragment as SearchCapableView

        // Arguments are positional, so the order, with coordinator first and type and listener
        // among the providers, must match the constructor.
        return OrdersPagePresenter(
            coordinator,
            appConfigProvider,
            firebaseConfigProvider,
            orderProvider,
            strings,
            type,
            listener,
            dateFormatter,
            phoneFormatProvider,
            maintenanceProvider,
            currencyFormatProvider,
            regionsProvider,
            holidayProvider,
            apiTemplateFormatter,
            stringTransformer,
            availableServicesProvider
        )
    }
}
