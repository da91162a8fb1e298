/*
 * Builds an OrderCancelPresenter for a cancel form and wires it to the nearest object that
 * implements CancelOrderCallbacks. The search walks up the parent fragments, then falls back to
 * the hosting activity, and throws IllegalStateException if the activity does not implement the
 * interface either.
 */
package ru.mibetec.client.ui.cancel_order

import androidx.fragment.app.Fragment
import currency.CurrencyFormatProvider
import presentation.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.base.strings.StringProvider

class OrderCancelPresenterFactory : PresenterProvider() {

    fun createPresenter(
        fragment: OrderCancelFragment,
        strings: StringProvider,
        orderProvider: OrdersProvider,
        currencyFormatProvider: CurrencyFormatProvider
    ): OrderCancelPresenter {
        // Ищем координатор вверх по иерархии фрагментов, а затем в активити
        var parentFragment: Fragment? = fragment.getParentFragment()
        var parent: Any? = parentFragment
        while (true) {
            if (parent == null) {
                parent = fragment.activity
                if (parent !is CancelOrderCallbacks) throw IllegalStateException("Fragment ${fragment::class.java.getSimpleName()} has no parent coordinator of ${CancelOrderCallbacks::class.simpleName}")
                break;
            } else {
                // At each level the presenter of either base fragment type is checked before the
                // fragment itself. Example: for a form in a bottom panel inside a host fragment
                // whose presenter implements the callbacks, the panel fails both checks, the loop
                // steps up to the host and stops on its presenter.
                val presenter =
                    (parent as? BaseMoxyFragment<*>)?.presenter
                        ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
                if (presenter is CancelOrderCallbacks) {
                    parent = presenter
                    break
                } else if (parent is CancelOrderCallbacks) {
                    break
                } else {
                    parentFragment = parentFragment?.getParentFragment()
                    parent = parentFragment
                }

            }
        }
        // Every break leaves parent implementing the interface, so this cast cannot fail.
        return OrderCancelPresenter(
            parent as CancelOrderCallbacks,
            fragment.orderId,
            fragment.isNonCashExceptBalanceOrder,
            strings,
            orderProvider,
            currencyFormatProvider
        )
    }
}
