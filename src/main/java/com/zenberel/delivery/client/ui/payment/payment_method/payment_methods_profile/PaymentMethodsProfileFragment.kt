/*
 * Shows the profile's payment-method list and forwards every user action to
 * PaymentMethodsProfilePresenter, which drives the screen back through the
 * PaymentMethodsProfileView callbacks. The wiring happens in onViewCreated: the card-binding
 * result listener, the add button and the adapter. Each onResume then asks the presenter for a
 * forced reload, and the presenter answers with showItems, which diffs the new list into the
 * RecyclerView. A single editDoneTextView switches between edit and view mode by swapping both its
 * text and its click handler.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

import adapters.PaymentMethodsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.client.databinding.FragmentPaymentMethodsProfileBinding
import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.PaymentMethodsDiffCallback
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowFragment
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowType

/**
 * Экран управления способами оплаты в профиле
 */
class PaymentMethodsProfileFragment : BaseMoxyFragment<PaymentMethodsProfilePresenter>(),
    PaymentMethodsProfileView {
    companion object Factory {
        fun create(): PaymentMethodsProfileFragment {
            return PaymentMethodsProfileFragment()
        }
    }

    /**
     * The tag is the presenter class name plus ".presenter"; presenterProvider.get() supplies the
     * instance the delegate hands out under that tag.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        PaymentMethodsProfilePresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    override val presenter: PaymentMethodsProfilePresenter by presenterDelegate
    private val bindingDelegate = viewBinding(FragmentPaymentMethodsProfileBinding::inflate)
    private val binding by bindingDelegate

    /**
     * The three adapter callbacks are remove card (with the card id), top up, and the add-card
     * list item. The list item leads to onAddBankCardClick, which differs from the add button's
     * onAddCardClick.
     */
    private val adapter = PaymentMethodsAdapter(
        { presenter.onBankCardRemoveClick(it) },
        { presenter.onTopUpClick() },
        { presenter.onAddBankCardClick() }
    )

    /**
     * Starts with an empty list rather than null, so the first diff in showItems compares against
     * zero items.
     */
    init {
        adapter.items = listOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes the outcome of BankCardBindingFlowFragment back to the presenter; only Success
        // triggers a refresh there.
        BankCardBindingFlowFragment.setResultListener(this) { presenter.onBankCardBindingResult(it) }
        binding.addButton.setOnClickListener { onAddClick(it) }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Reloads on every resume with force, so cards bound or removed on other screens appear on
     * return.
     */
    override fun onResume() {
        super.onResume()
        presenter.reloadItems()
    }

    override fun openAddBankCardScreen() {
        // Requires the host activity to be a RoutingActivity; any other host makes this cast
        // throw.
        BankCardBindingFlowFragment.create(BankCardBindingFlowType.PROFILE).let { (requireActivity() as RoutingActivity).showFragment(it) }
    }

    override fun openTopUp() {
        requireContext().startActivity(Intent(requireContext(), TopUpBalanceActivity::class.java))
    }

    /**
     * In edit mode the same view acts as "done" and calls stopEditing; setViewModeText below
     * installs the opposite handler.
     */
    override fun setEditModeText(editModeText: String) {
        binding.editDoneTextView.text = editModeText
        binding.editDoneTextView.setOnClickListener { onDoneClick(it) }
    }

    override fun setViewModeText(viewModeText: String) {
        binding.editDoneTextView.text = viewModeText
        binding.editDoneTextView.setOnClickListener { onEditClick(it) }
    }

    /**
     * Diffs the old list against the new one before swapping adapter.items, then dispatches, so
     * the adapter already holds the new items when the notifications arrive.
     */
    override fun showItems(items: List<Any>) {
        val diffResult = DiffUtil.calculateDiff(PaymentMethodsDiffCallback(adapter.items.orEmpty(), items))
        adapter.items = items
        diffResult.dispatchUpdatesTo(binding.recyclerView.adapter!!)
    }

    override fun showEditDone() {
        binding.editDoneTextView.setVisible()
    }

    override fun hideEditDone() {
        binding.editDoneTextView.setInvisible()
    }

    override fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    /**
     * The header add button goes to the coordinator through onAddCardClick, not to the
     * card-binding screen directly.
     */
    private fun onAddClick(view: View) {
        presenter.onAddCardClick()
    }

    private fun onEditClick(view: View) {
        presenter.startEditing()
    }

    private fun onDoneClick(view: View) {
        presenter.stopEditing()
    }
}
