/*
 * Shows the add-address block as one tappable text row and forwards taps to its presenter, which
 * sets the row's text.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter

/** The "add address" row of the order form. */
class ComposeOrderAddAddressFragment : ComposeOrderBlockFragment<ComposeOrderBlock.AddAddress>(), ComposeOrderAddAddressView {

    /** Set by ComposeOrderAddAddressFragmentInjector before the presenter is first read. */
    lateinit var presenterProvider: Provider<*>

    /**
     * Built on first read by moxyPresenter, so presenterProvider must be set before the view is
     * created.
     */
    private val presenter by moxyPresenter { presenterProvider.get() as ComposeOrderAddAddressPresenter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        actionRow(inflater, "add_address") { presenter.onAddAddressClicked() }

    /**
     * The root view is the action row made in onCreateView, so the cast holds once the view
     * exists.
     */
    override fun setText(text: String) {
        (requireView() as TextView).text = text
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock.AddAddress) = ComposeOrderAddAddressFragment().apply {
            arguments = createArguments(block)
        }
    }
}
