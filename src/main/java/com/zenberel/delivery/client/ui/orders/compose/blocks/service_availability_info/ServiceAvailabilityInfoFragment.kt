/*
 * Shows an informational block of HTML-formatted text on the order composition screen, and hides
 * the block when the text is empty. A fragment is built through newInstance, which stores its
 * block in the arguments. It gets its presenter from an injected provider through moxyPresenter.
 * The presenter then sends the text to showText.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import javax.inject.Provider
import com.zenberel.delivery.client.databinding.ComposeOrderServiceAvailabilityFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.viewBinding

class ServiceAvailabilityInfoFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.ServiceAvailabilityInfo>(), ServiceAvailabilityInfoView {

    companion object {
        fun newInstance(block: ComposeOrderBlock.ServiceAvailabilityInfo): ServiceAvailabilityInfoFragment {
            val fragment = ServiceAvailabilityInfoFragment()
            fragment.arguments = ComposeOrderBlockFragment.createArguments(block)
            return fragment
        }
    }

    @Inject
    lateinit var presenterProvider: Provider<ServiceAvailabilityInfoPresenter>

    /**
     * The delegate calls presenterProvider.get(), so presenterProvider must be injected before the
     * presenter is first needed.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderServiceAvailabilityFragmentBinding::inflate)

    override fun showText(text: String) {
        // An empty string hides the whole view. Any non-empty markup shows it and is parsed in
        // legacy HTML mode.
        binding.root.isVisible = text.isNotEmpty()
        binding.root.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate built with the inflate reference, so the
        // inflater and container given here go unused.
        return binding.root
    }
}
