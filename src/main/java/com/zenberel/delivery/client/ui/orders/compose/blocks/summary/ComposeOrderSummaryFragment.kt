/*
 * Shows one read-only summary row of the order form in the subtitle layout. The presenter builds
 * the text, and showText puts it on the layout's root.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.ComposeOrderSubtitleFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.viewBinding

/** A read-only row of the form (completed point, buyout, fixed insurance), shown as a subtitle is. */
class ComposeOrderSummaryFragment : ComposeOrderBlockFragment<ComposeOrderBlock>(), ComposeOrderSummaryView {

    /**
     * Must be set before the presenter is first needed, because moxyPresenter calls get() on it;
     * reading it unset throws.
     */
    lateinit var presenterProvider: Provider<ComposeOrderSummaryPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * The subtitle block's layout is reused, and its root takes the text directly.
     */
    private val binding by viewBinding(ComposeOrderSubtitleFragmentBinding::inflate)

    /**
     * A completed point gets the tag completed_address; every other block is tagged with its
     * class's simple name, so each kind of row has its own tag.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root.apply { tag = if (block is ComposeOrderBlock.CompletedAddress) "completed_address" else block.javaClass.simpleName }

    override fun showText(text: String) {
        binding.root.text = text
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock) = ComposeOrderSummaryFragment().apply {
            arguments = createArguments(block)
        }
    }
}
