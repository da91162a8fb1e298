/*
 * Hosts the orders tab in a FrameLayout whose id it also reports as its container, and shows the
 * screens its presenter sends as dialogs in its child fragment manager. The cancel order panel
 * reports back here. Every outcome closes all open bottom panels, and a successful cancel also
 * tells the presenter and shows a success snackbar.
 */
package ru.mibetec.client.ui.orders_list.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.StringIds
import com.zenberel.delivery.client.R
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.client.ui.cancel_order.CancelOrderCallbacks
import ru.mibetec.client.ui.orders_list.page.OrderPageType

/**
 * The orders tab of the main screen: holds the tab's screens and leads them through its presenter;
 * the cancel order panel that a list row opens reports here.
 */
class OrdersListFlowFragment : BaseMoxyFlowFragment<OrdersListFlowPresenter>(), OrdersListFlowView, CancelOrderCallbacks {

    override val presenter: OrdersListFlowPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Matches the id given to the view built in onCreateView.
     */
    override fun getLayoutId(): Int = R.id.orders_list_flow_container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.orders_list_flow_container }

    /** Shows the orders list on this page. */
    fun openPage(pageType: OrderPageType) {
        presenter.openPage(pageType)
    }

    override fun showScreen(screen: Screen) {
        // A screen whose tag is already present is skipped, so repeated requests open no
        // duplicate.
        if (childFragmentManager.findFragmentByTag(screen.tag) != null) return
        screen.createFragment(childFragmentManager.fragmentFactory).show(childFragmentManager, screen.tag)
    }

    override fun onCancelOrderClosed() = closePanels()

    override fun onCancelOrderError() {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, getString(StringIds.commonError)).show()
        closePanels()
    }

    /**
     * moneyReturned does not change the message.
     */
    override fun onCancelOrderResult(moneyReturned: Boolean) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, getString(StringIds.orderCancelSuccess)).show()
        presenter.onOrderCancelled()
        closePanels()
    }

    /**
     * Closes every bottom panel child, not only the cancel order one.
     */
    private fun closePanels() =
        childFragmentManager.fragments.filterIsInstance<TrivialBottomPanelFlowFragment>().forEach { it.close() }

    companion object {
        @JvmStatic
        fun newInstance(): OrdersListFlowFragment = OrdersListFlowFragment()
    }
}
