/*
 * Shows a subtitle block of the order form as a single text view. newInstance packs the block into
 * the fragment's arguments. The Moxy presenter comes from presenterProvider and sends the text
 * back through showSubtitle, which sets it on the root view, so that root must be a TextView.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Provider
import com.zenberel.delivery.client.databinding.ComposeOrderSubtitleFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.viewBinding

/**
 * Block that represents subtitle.
 */
class ComposeOrderSubtitleFragment : ComposeOrderBlockFragment<ComposeOrderBlock.Subtitle>(), ComposeOrderSubtitleView {

    /**
     * Must be assigned before the presenter delegate first asks for an instance, because reading a
     * lateinit property earlier throws. Whatever it returns is cast to
     * ComposeOrderSubtitlePresenter.
     */
    lateinit var presenterProvider: Provider<*>

    private val presenter: ComposeOrderSubtitlePresenter by MoxyKtxDelegate(
        mvpDelegate,
        ComposeOrderSubtitlePresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() as ComposeOrderSubtitlePresenter }

    private val binding: ComposeOrderSubtitleFragmentBinding by viewBinding(ComposeOrderSubtitleFragmentBinding::inflate)

    /** @see ComposeOrderSubtitleView.showSubtitle */
    override fun showSubtitle(text: String) {
        (view as TextView).text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    companion object {

        /**
         * Use this instead of the constructor so the block is carried in the fragment's arguments.
         */
        fun newInstance(block: ComposeOrderBlock.Subtitle): ComposeOrderSubtitleFragment {
            val fragment = ComposeOrderSubtitleFragment()
            fragment.arguments = ComposeOrderBlockFragment.createArguments(block)
            return fragment
        }

    }

}
