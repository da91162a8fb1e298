package ru.mibetec.client.ui.cancel_order

import androidx.fragment.app.DialogFragment as j_2
import androidx.fragment.app.FragmentFactory as t_2
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.model.order.local.Order

/**
 * Показывается как боттом шит при отмене заказа.
 */
internal class CancelOrderScreen(val order: Order) : Screen {

    private val creator: Creator<t_2, j_2> = Creator { makeFragment(it) }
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
                FragmentScreen {
                    OrderCancelFragment.newInstance(
                        order.id.value,
                        order.isNonCashExceptBalanceOrder
                    )
                }
            },
            {},
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true
        )

    override fun createFragment(factory: t_2): j_2 =
        creator.create(factory)

    override val tag: String get() = creatorName
}
