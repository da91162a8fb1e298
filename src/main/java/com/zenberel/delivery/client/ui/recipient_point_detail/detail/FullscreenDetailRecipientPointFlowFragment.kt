/*
 * Fullscreen fragment that hosts the recipient point detail flow. Moxy builds its presenter from
 * presenterProvider, and the fragment shows the order name that presenter sends. Its close button
 * asks the presenter to close the flow. The view tree comes from view binding, which onCreateView
 * returns directly.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds2
import databinding.FragmentRecipientPointDetailsFullscreenBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding

class FullscreenDetailRecipientPointFlowFragment :
    BaseMoxyFlowFragment<FullscreenDetailRecipientPointFlowPresenter>(),
    FullscreenDetailRecipientPointFlowView {

    override val presenter: FullscreenDetailRecipientPointFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Binding is created lazily from the generated inflate function, and its root becomes the
     * fragment's view.
     */
    private val binding by viewBinding(FragmentRecipientPointDetailsFullscreenBinding::inflate)

    override fun showOrderName(orderName: String) {
        binding.orderNameText.text = orderName
    }

    override fun getLayoutId(): Int {
        return ResourceIds2.fragmentRecipientPointDetailsFullscreen
    }

    /**
     * The view parameter is unused. It exists so the method reference fits View.OnClickListener.
     */
    private fun onButtonClick(view: View) {
        presenter.closeFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(this::onButtonClick)
    }

    /**
     * Returns the binding root instead of inflating getLayoutId, so inflater and container are not
     * used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    companion object {

        /**
         * Takes no arguments. The presenter gets its data from the provider instead.
         */
        fun create(): FullscreenDetailRecipientPointFlowFragment {
            return FullscreenDetailRecipientPointFlowFragment()
        }
    }
}
