/*
 * Describes the navigation screen for cancelling an order: its fragment is a bottom panel that
 * hosts the cancel form for the captured order, and the navigator tells it apart by its tag.
 */
package ru.mibetec.client.ui.cancel_order

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.model.order.local.Order

/**
 * Показывается как боттом шит при отмене заказа.
 */
internal class CancelOrderScreen(val order: Order) : Screen {

    private val creator: Creator<FragmentFactory, DialogFragment> = Creator { makeFragment(it) }
    private val creatorName: String = creator.javaClass.name

    private fun makeFragment(factory: FragmentFactory): DialogFragment =
        TrivialBottomPanelFlowFragment.newInstance(
            {
                // The inner form is also built on demand, from the order's id value and its cash
                // flag.
                FragmentScreen {
                    OrderCancelFragment.newInstance(
                        order.id.value,
                        order.isNonCashExceptBalanceOrder
                    )
                }
            },
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true
        )

    override fun createFragment(factory: FragmentFactory): DialogFragment =
        creator.create(factory)

    /**
     * The tag is the creator's class name, which does not depend on the order, so screens for
     * different orders share one tag.
     */
    override val tag: String get() = creatorName
}
