/*
 * Shows a fixed title block on the order composition screen. The fragment is created with a Title
 * block stored in its arguments and gets its presenter through an injected provider. It then
 * displays whatever text the presenter passes to setTitle.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import databinding.ComposeOrderTitleFragmentBinding
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.viewBinding

class ComposeOrderTitleFragment : ComposeOrderBlockFragment<ComposeOrderBlock.Title>(),
    ComposeOrderTitleView {
    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderTitlePresenter>

    /**
     * Moxy builds the presenter on first access, so presenterProvider has to be injected before
     * that happens.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderTitleFragmentBinding::inflate)

    override fun setTitle(text: String) {
        binding.root.text = text
    }

    /**
     * Nothing is inflated here by hand; the viewBinding delegate inflates the layout, and its root
     * is returned as the whole view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock.Title) = ComposeOrderTitleFragment().apply {
            arguments = createArguments(block)
        }
    }
}
