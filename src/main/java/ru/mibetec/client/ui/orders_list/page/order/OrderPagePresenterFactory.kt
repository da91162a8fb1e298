package ru.mibetec.client.ui.orders_list.page.order

import androidx.fragment.app.Fragment
import templates.ApiTemplateFormatter
import clipboard.ClipboardHelper
import currency.CurrencyFormatProvider
import maintenance.EventLogger
import holidays.HolidayProvider
import listeners.OrderPageListener
import modules.PresenterModule
import orderslist.ColorResources
import orderslist.OrdersListRouting
import phoneformat.PhoneFormatProvider
import ru.mibetec.base.formatter.date.OrdersTabDateFormatter
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.base.utils.StringTransformer
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.region.Region
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.base.strings.StringProvider

class OrderPagePresenterFactory : PresenterModule() {

    /**
     * requireContext() throws if the fragment is not attached, so call this only once the fragment
     * has a context.
     */
    fun createItemDecoration(fragment: OrdersPageFragment): StringTransformer = SpannedTextFormatter(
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
        appConfigProvider: AppConfigProvider,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        orderProvider: OrdersProvider,
        strings: StringProvider,
        fragment: OrdersPageFragment,
        dateFormatter: OrdersTabDateFormatter,
        phoneFormatProvider: PhoneFormatProvider,
        maintenanceProvider: EventLogger,
        currencyFormatProvider: CurrencyFormatProvider,
        regionsProvider: Region,
        holidayProvider: HolidayProvider,
        apiTemplateFormatter: ApiTemplateFormatter,
        stringTransformer: StringTransformer,
        availableServicesProvider: ClipboardHelper
    ): OrdersPagePresenter {
        // The fragment must be created with a "pageType" argument of type OrderPageType. If it is
        // missing or of another type, the cast throws.
        val type = fragment.requireArguments()["pageType"] as OrderPageType

        // Walks up the parent fragments looking for the coordinator, falling back to the activity
        var parentFragment: Fragment? = fragment.parentFragment
        var current: Any? = parentFragment
        while (true) {
            if (current == null) {
                current = fragment.activity as? OrdersListRouting.Boss
                    ?: error(
                        "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of " +
                            "${OrdersListRouting.Boss::class.simpleName}"
                    )
                break
            }
            // A fragment's own coordinator is checked before the fragment itself, so a Boss
            // coordinator wins over a fragment that is itself a Boss.
            val candidate = (current as? BaseMoxyFragment)?.getCoordinator()
                ?: (current as? BaseMoxyBottomPanelFlowFragment)?.getFlowCoordinator()
            if (candidate is OrdersListRouting.Boss) {
                current = candidate
                break
            }
            if (current is OrdersListRouting.Boss) {
                break
            }
            // The chain of parent fragments ends in null, so the loop always stops, either at a
            // Boss or at the activity fallback.
            parentFragment = parentFragment?.parentFragment
            current = parentFragment
        }
        val coordinator = current as OrdersListRouting.Boss

        // The listener must be the direct parent, unlike the coordinator, which may sit further
        // up. A null or non-listener parent makes this cast throw.
        val listener = fragment.parentFragment as OrderPageListener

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
