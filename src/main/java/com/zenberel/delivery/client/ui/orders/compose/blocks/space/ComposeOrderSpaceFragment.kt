/*
 * Draws a spacer block on the order composition screen. It has a minimum height, a background
 * color and an optional coloured strip at its start edge. The fragment is created with its block
 * stored in the arguments and gets its presenter from an injected provider. The presenter then
 * calls the three setters to apply the block's values. Sizes are converted with toDensityPixels,
 * and colors are resolved with contextColor against the fragment's context.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Provider
import com.zenberel.delivery.client.databinding.ComposeOrderSpaceFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.contextColor
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.toDensityPixels
import ru.mibetec.base.utils.viewBinding

class ComposeOrderSpaceFragment : ComposeOrderBlockFragment<ComposeOrderBlock.Space>(), ComposeOrderSpaceView {

    companion object {
        fun newInstance(block: ComposeOrderBlock.Space): ComposeOrderSpaceFragment {
            val fragment = ComposeOrderSpaceFragment()
            fragment.arguments = ComposeOrderBlockFragment.createArguments(block)
            return fragment
        }
    }

    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderSpacePresenter>

    /**
     * The layout provides a root view, an inner space view and a marginStart view that acts as the
     * start strip.
     */
    private val binding by viewBinding(ComposeOrderSpaceFragmentBinding::inflate)

    private val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * The strip is shown only when both width and color are non-zero. For example, width 8 with
     * color 0 hides it, while width 8 with a non-zero color shows it with a minimum width of 8
     * converted to pixels.
     */
    override fun setStartSpace(width: Int, color: Int) {
        if (width == 0 || color == 0) {
            binding.marginStart.setGone()
        } else {
            binding.marginStart.setVisible()
            if (width != 0) {
                binding.marginStart.minimumWidth = width.toDensityPixels()
            }
            if (color != 0) {
                binding.marginStart.setBackgroundColor(requireContext().contextColor(color))
            }
        }
    }

    override fun setMinHeight(height: Int) {
        // The minimum height is set on the root, so the block can still grow taller than this.
        binding.root.minimumHeight = height.toDensityPixels()
    }

    override fun setBackgroundColor(color: Int) {
        // The color goes on the inner space view, not the root. requireContext throws if the
        // fragment is not attached.
        binding.space.setBackgroundColor(requireContext().contextColor(color))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }
}
