/*
 * Renders the payment block of the order composition screen and passes every user action to a Moxy
 * presenter, which decides what to show and calls back into this fragment's view methods.
 * bindViewModel pushes a view model into the bound layout: the icon, the texts, the warning, the
 * address list, the icon tint and an optional bottom padding. Navigation requests from the
 * presenter open the top-up activity, the card-binding flow through the hosting RoutingActivity, a
 * payment-method picker, or an external URL. Results from the picker and from the card-binding
 * flow go back to the presenter.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.client.payment_method_ui.select.PaymentMethodSelectFragment
import com.zenberel.delivery.client.payment_method_ui.select.PaymentMethodSelectListener
import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity
import databinding.ComposeOrderPaymentFragmentBinding
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import app.resources.ColorIds
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setOnLinkClickListener
import ru.mibetec.base.utils.setOptionalText
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowFragment
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowType
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider

class ComposeOrderPaymentFragment : ComposeOrderBlockFragment<ComposeOrderBlock.Payment>(), ComposeOrderPaymentView, PaymentMethodSelectListener {

    companion object {

        /**
         * Extra bottom padding in dp, applied to the root view only when the view model asks for
         * it. dpToPx converts it to pixels.
         */
        private const val bottomPaddingDp = 8

        fun newInstance(block: ComposeOrderBlock.Payment) = ComposeOrderPaymentFragment().apply {
            arguments = ComposeOrderBlockFragment.createArguments(block)
        }
    }

    /**
     * Moxy calls presenterProvider.get() only when it first creates the presenter, so
     * presenterProvider must already be injected by then.
     */
    private val presenter: ComposeOrderPaymentPresenter by moxyPresenter {
        presenterProvider.get()
    }

    @Inject
    lateinit var presenterProvider: javax.inject.Provider<ComposeOrderPaymentPresenter>

    /**
     * Clicks on an address row go straight to the presenter. The rows come from
     * viewModel.addressItems in bindViewModel.
     */
    private val cardsAdapter = PaymentAddressAdapter { presenter.onAddressItemClicked(it) }

    private val binding by viewBinding(ComposeOrderPaymentFragmentBinding::inflate)

    /**
     * Called from the payment-method picker. It goes through the presenter rather than opening the
     * card screen directly, so the presenter still decides what happens next.
     */
    override fun onAddCardRequested() {
        presenter.onAddCardClicked()
    }

    override fun openTopUpScreen() {
        requireContext().startActivity(Intent(requireContext(), TopUpBalanceActivity::class.java))
    }

    override fun openAddCardScreen() {
        // The hosting activity must be a RoutingActivity, or the cast below throws
        // ClassCastException.
        val bankCardBindingFragment = BankCardBindingFlowFragment.newInstance(BankCardBindingFlowType.FORM_CARD_BINDING)

        (requireActivity() as RoutingActivity).showFragment(bankCardBindingFragment)
    }

    override fun showPaymentMethodSelect(
        paymentTypes: List<PaymentType>,
        selectedPaymentType: PaymentType?,
        selectedBankCardId: Int?,
        orderPaymentProvider: OrderPaymentProvider?
    ) {
        // This fragment implements PaymentMethodSelectListener, and it handles the picked method
        // in onPaymentMethodChosen, which hands it to the presenter.
        PaymentMethodSelectFragment.show(
            fragment = this,
            callbackTag = "PaymentMethodSelectFragment",
            paymentTypes = paymentTypes,
            selectedPaymentType = selectedPaymentType,
            selectedBankCardId = selectedBankCardId,
            orderPaymentProvider = orderPaymentProvider
        )
    }

    override fun onPaymentMethodChosen(paymentMethod: PaymentType, bankCardId: Int?) {
        presenter.onPaymentMethodSelected(paymentMethod, bankCardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered on each view creation. Card-binding results arrive here and
        // go to the presenter.
        BankCardBindingFlowFragment.setResultListener(this) { presenter.onBankCardBindingResult(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = cardsAdapter

        binding.addCardTextView.setDebouncedClickListener {
            presenter.onAddCardClicked()
        }
        binding.topContainer.setDebouncedClickListener {
            presenter.onTopContainerClicked()
        }
    }

    override fun openUrl(url: String) {
        // The URL comes from the presenter after a link in the hint text is tapped. It is opened
        // by whatever app handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The viewBinding delegate inflates the layout, so the inflater and container are not used
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun bindViewModel(viewModel: ComposeOrderPaymentViewModel) {
        val icon = viewModel.icon
        // When there is no icon, the drawable is cleared as well as hidden, so an icon from an
        // earlier bind does not stay in the view.
        if (icon != null) {
            binding.iconView.setVisible()
            binding.iconView.setImageResource(icon)
        } else {
            binding.iconView.setGone()
            binding.iconView.setImageDrawable(null)
        }
        binding.titleView.setOptionalText(viewModel.title)
        binding.subtitleView.setOptionalText(viewModel.subtitle)

        binding.addCardTextView.setOptionalText(viewModel.addCardText)

        binding.hintTextView.setOptionalText(viewModel.hint)
        binding.hintTextView.setOnLinkClickListener { url ->
            presenter.onHintLinkClicked(url)
        }

        binding.errorView.setOptionalText(viewModel.errorText)

        // isWarningVisible holds the warning text, not a flag. The container is shown only for
        // non-blank text, so null, "" or "  " hide it.
        binding.warningContainer.isVisible = !viewModel.isWarningVisible.isNullOrBlank()
        binding.warningView.setOptionalText(viewModel.isWarningVisible)

        cardsAdapter.submitList(viewModel.addressItems)

        // The else branch resets the tint to null, so a tint from an earlier bind does not carry
        // over to an untinted icon.
        if (viewModel.shouldTintIcon) {
            ImageViewCompat.setImageTintList(
                binding.iconView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorIds.iconTintColor
                    )
                )
            )
        } else {
            ImageViewCompat.setImageTintList(
                binding.iconView,
                null
            )
        }

        // view is null when no view exists, and then the padding step is skipped. Only the bottom
        // padding changes; the other three sides keep their current values.
        if (viewModel.shouldAddBottomPadding) {
            view?.let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    it.dpToPx(bottomPaddingDp)
                )
            }
        }
    }
}
