/*
 * Shows one action row that opens the rearrange screen over the form and feeds the result back
 * through the presenter, which makes all changes to the form. The presenter comes from
 * presenterProvider through Moxy, and setText and openRearrangeAddresses are the commands it sends
 * back.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.rearrange_address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressFragment
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressView
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter

/** The "change the order of addresses" row of the order form; the rearrange screen opens over the form. */
class ComposeOrderRearrangeAddressFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.RearrangeAddress>(), ComposeOrderRearrangeAddressView {

    lateinit var presenterProvider: Provider<ComposeOrderRearrangeAddressPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        actionRow(inflater, "rearrange_address") { presenter.onRearrangeClicked() }

    /**
     * The row built in onCreateView must be a TextView, or this cast throws ClassCastException.
     */
    override fun setText(text: String) {
        (requireView() as TextView).text = text
    }

    override fun openRearrangeAddresses(parameters: RearrangeAddressView.Parameters) {
        // The host activity must be a BaseActivity, or the cast throws.
        val activity = requireActivity() as BaseActivity
        activity.addScreen(RearrangeAddressFragment.newInstance(parameters) {
            // The new order reaches the form before goBack closes the screen.
            presenter.onAddressesRearranged(it)
            activity.goBack()
        })
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock.RearrangeAddress) = ComposeOrderRearrangeAddressFragment().apply {
            arguments = createArguments(block)
        }
    }
}
