package ru.mibetec.client.ui.cancel_order

import androidx.fragment.app.j_2
import androidx.fragment.app.t_2
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.model.order.local.Order

/**
 * Показывается как боттом шит при отмене заказа.
 */
internal class CancelOrderScreen(val order: Order) : Screen {

    private val creator: s5.c_2<t_2, j_2> = s5.c_2 { makeFragment(it) }
    /**
     * The screen's name is the class name of the creator lambda, read once when the screen is
     * constructed.
     */
    private val creatorName: String = creator.javaClass.name

    /**
     * The bottom panel wraps its content height, and the inner fragment gets only the order id and
     * the non-cash flag.
     */
    private fun makeFragment(factory: t_2): j_2 =
        TrivialBottomPanelFlowFragment.newInstance(
            {
                s5.d_2.b {
                    OrderCancelFragment.newInstance(
                        order.id,
                        order.isNonCashExceptBalanceOrder
                    )
                }
            },
            {},
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true
        )

    override fun createFragment(factory: t_2): j_2 =
        creator.a(factory)

    override fun name(): String = creatorName
}
