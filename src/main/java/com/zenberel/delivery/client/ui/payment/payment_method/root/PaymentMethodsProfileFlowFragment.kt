/*
 * Hosts the payment methods flow as a Moxy view whose presenter comes from presenterProvider; the
 * fragment only renders what the presenter tells it. Progress and content swap visibility:
 * showProgress hides rootView behind the progress bar, and hideProgress brings it back and hides
 * the bar and caption. Errors and successes appear as snackbars on the host activity.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.databinding.FragmentPaymentMethodFlowBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class PaymentMethodsProfileFlowFragment : BaseMoxyFlowFragment<PaymentMethodsProfileFlowPresenter>(),
    PaymentMethodsProfileFlowView {

    override val presenter: PaymentMethodsProfileFlowPresenter by moxyPresenter { presenterProvider.get() }
    private val binding by viewBinding(FragmentPaymentMethodFlowBinding::inflate)

    override fun getLayoutId() = R.id.rootView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun showError(text: String) {
        SnackbarPlus.make(this.requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun showProgress(caption: String) {
        binding.progressBar.setVisible()
        // rootView is made invisible, not gone, so its space stays in the layout while progress is
        // shown.
        binding.rootView.setInvisible()
        // An empty caption leaves the caption view as it was, and hideProgress sets it gone, so it
        // shows only after a non-empty caption.
        if (caption.isNotEmpty()) {
            binding.progressViewCaption.setText(caption)
            binding.progressViewCaption.setVisible()
        }
    }

    override fun hideProgress() {
        binding.progressBar.setGone()
        binding.progressViewCaption.setGone()
        binding.rootView.setVisible()
    }

    override fun showSuccess(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, text).show()
    }

    companion object {
        fun create() = PaymentMethodsProfileFlowFragment()
    }
}
