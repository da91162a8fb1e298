/*
 * Shows the payment address block of the order form: a title, a hint, a list of addresses and an
 * error line. Moxy supplies the presenter, which calls render with each new view model. Render
 * fills the text views and hands the rows to the adapter, which diffs them against the previous
 * rows. A tapped row's adapter position goes back to the presenter's selectAddress.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.client.databinding.ComposeOrderPaymentAddressFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.PaymentAddressAdapter
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.viewBinding

class ComposeOrderPaymentAddressFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.Payment>(),
    ComposeOrderPaymentAddressView {

    companion object Factory {
        fun create(block: ComposeOrderBlock.PaymentAddress): ComposeOrderPaymentAddressFragment =
            ComposeOrderPaymentAddressFragment().apply {
                arguments = ComposeOrderBlockFragment.createArguments(block)
            }
    }

    /**
     * This must be assigned before the moxyPresenter delegate first asks for the presenter,
     * because reading it unassigned throws UninitializedPropertyAccessException. The object from
     * get() is cast to ComposeOrderPaymentAddressPresenter.
     */
    lateinit var presenterProvider: Provider<*>
    private val presenter: ComposeOrderPaymentAddressPresenter by moxyPresenter {
        presenterProvider.get() as ComposeOrderPaymentAddressPresenter
    }

    /**
     * The adapter is created with the fragment, so the same adapter and its current list are
     * reattached each time onViewCreated runs.
     */
    private var addressesAdapter = PaymentAddressAdapter { position ->
        presenter.selectAddress(position)
    }

    private val binding by viewBinding(ComposeOrderPaymentAddressFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ComposeOrderPaymentAddressFragment.context)
            adapter = addressesAdapter
        }
    }

    override fun render(viewModel: ComposeOrderPaymentAddressViewModel) = with(binding) {
        titleView.text = viewModel.title
        hintView.text = viewModel.hint
        addressesAdapter.submitList(viewModel.addressItems)
        errorView.setTextOrHide(viewModel.errorText)
    }
}
