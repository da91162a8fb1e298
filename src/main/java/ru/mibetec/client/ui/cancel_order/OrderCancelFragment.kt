/*
 * Shows the order cancellation form as a passive view: user actions go to the presenter, and the
 * presenter decides what is on screen through the OrderCancelView methods. Clicks on the two
 * buttons and changes of the selected reason are forwarded as calls, while the title, body, reason
 * list, button texts and colors, and the loading state change only when the presenter asks. The
 * order id and cash flag travel in the arguments bundle and are read by the presenter factory
 * through the public lazy properties.
 */
package ru.mibetec.client.ui.cancel_order

import android.os.Bundle
import com.zenberel.delivery.client.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.DensityUtils as DimensionUtils
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.cancel_order.databinding.FragmentOrderCancelBinding
import ru.mibetec.model.order.local.Order

class OrderCancelFragment : BaseMoxyFragment<OrderCancelPresenter>(),
    OrderCancelView {

    companion object {
        /**
         * The keys written here must match the ones the lazy properties read back, and a fragment
         * made without this method has no arguments.
         */
        fun newInstance(orderId: Long, isNonCashOrder: Boolean): OrderCancelFragment {
            return OrderCancelFragment().apply {
                arguments = Bundle().apply {
                    putLong("orderId", orderId)
                    putBoolean("isNonCashExceptBalanceOrder", isNonCashOrder)
                }
            }
        }
    }

    override val presenter: OrderCancelPresenter by MoxyKtxDelegate(
        mvpDelegate,
        OrderCancelPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    /**
     * Read on first access: requireArguments throws if no bundle was set, and a missing key yields
     * 0.
     */
    val orderId: Order.Id by lazy { Order.Id(requireArguments().getLong("orderId")) }
    val isNonCashExceptBalanceOrder: Boolean by lazy {
        requireArguments().getBoolean("isNonCashExceptBalanceOrder")
    }
    private val binding by viewBinding(FragmentOrderCancelBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.okButton.setOnClickListener { handleOkClick(it) }
        binding.cancelButton.setOnClickListener { handleCancelClick(it) }
        binding.reasonsGroup.setOnCheckedChangeListener { radioGroup, i ->
            handleReasonSelected(radioGroup, i)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return binding.root
    }

    private fun handleOkClick(view: View) {
        presenter.onOkClicked()
    }

    private fun handleCancelClick(view: View) {
        presenter.onCancelClicked()
    }

    private fun handleReasonSelected(view: RadioGroup, checkedId: Int) {
        // Turns the checked view id into the child's position, which matches the order of the list
        // given to showReasons only while the group holds nothing else. When the check is cleared
        // the id is -1, no view is found and -1 is passed on.
        val index = view.indexOfChild(view.findViewById(checkedId))
        presenter.onReasonSelected(index)
    }

    override fun showLoading() {
        binding.content.setInvisible()
        binding.progressBar.setVisible()
    }

    override fun showContent() {
        binding.content.setVisible()
        binding.progressBar.setGone()
    }

    override fun setTitle(text: String) {
        binding.titleTextView.text = text
    }

    override fun showBody(text: String) {
        binding.bodyTextView.setVisible()
        binding.bodyTextView.text = text
    }

    override fun hideBody() {
        binding.bodyTextView.setGone()
    }

    /**
     * Buttons are appended to whatever the group already holds, so a second call adds the whole
     * list again.
     */
    override fun showReasons(items: List<String>) {
        binding.reasonsGroup.setVisibility(View.VISIBLE)
        items.forEach { text ->
            val btn = LayoutInflater.from(context).inflate(R.layout.item_cancel_order, null) as RadioButton
            btn.text = text
            // A unique generated id lets the group report this button in its checked-change
            // callback.
            btn.id = ViewCompat.generateViewId()
            binding.reasonsGroup.addView(btn)
            // Inflated without a parent, the button arrives with no params of its own, and these
            // give it the full row width.
            btn.layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // 12 dp on every side, converted to pixels for the current screen density.
            btn.setPadding(
                DimensionUtils.dpToPx(12),
                DimensionUtils.dpToPx(12),
                DimensionUtils.dpToPx(12),
                DimensionUtils.dpToPx(12)
            )
        }
    }

    override fun hideReasons() {
        binding.reasonsGroup.setVisibility(View.GONE)
    }

    override fun showOkButton(text: String) {
        binding.okButton.text = text
        binding.okButton.setVisible()
    }

    override fun hideOkButton() {
        binding.okButton.setInvisible()
    }

    /**
     * Only the text color signals the disabled state: the click listener stays attached, and
     * clicks still reach the presenter.
     */
    override fun setOkButtonTextColorDisabled() {
        binding.okButton.setTextColor(ResourcesCompat.getColor(resources, R.color.tint_blue_reverse_color, null))
    }

    override fun setOkButtonTextColorEnabled() {
        binding.okButton.setTextColor(ResourcesCompat.getColor(resources, R.color.accent, null))
    }

    override fun setCancelButtonText(text: String) {
        binding.cancelButton.text = text
    }
}
