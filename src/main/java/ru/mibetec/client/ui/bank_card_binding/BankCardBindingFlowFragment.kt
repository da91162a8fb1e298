/*
 * The screen is built in code with no layout: a message and an OK button. Its outcome goes to the
 * callback given to newInstance or create. That callback sits in a field rather than in the
 * arguments, so only this instance holds it. The flow type is read from the arguments and is used
 * only for the analytics screen name. OK and back both go through finish, which clears the
 * callback before popping, so at most one result is reported.
 */
package ru.mibetec.client.ui.bank_card_binding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.StringIds
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.BaseFragment

/**
 * Binding a bank card. The card is bound by a payment provider that this build does not have, so
 * the screen binds no card: it says so, and leaving it reports Failed (OK) or Canceled (back) to the
 * caller once it is back on the screen below.
 */
class BankCardBindingFlowFragment : BaseFragment() {

    private var onResult: ((BankCardBindingResult) -> Unit)? = null

    /**
     * Read anew on each access; the !! and valueOf throw if the key is absent or holds a name that
     * is not a BankCardBindingFlowType.
     */
    private val type: BankCardBindingFlowType
        get() = BankCardBindingFlowType.valueOf(requireArguments().getString(ARG_TYPE)!!)

    override fun getTitle(): String = getString(StringIds.addBankCard)

    /**
     * For example, PROFILE gives bank_card_binding_profile.
     */
    override fun getAnalyticsScreenName(): String = "bank_card_binding_" + type.name.lowercase()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        // 24 dp in pixels, truncated by toInt: at density 2.0 this is 48 px, and at 2.625 it is 63
        // px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                id = R.id.bank_card_binding_message
                gravity = Gravity.CENTER
                setText(R.string.bank_card_binding_unavailable)
            })
            addView(Button(context).apply {
                id = R.id.bank_card_binding_close
                setText(android.R.string.ok)
                setOnClickListener { finish(BankCardBindingResult.Failed) }
            })
        }
    }

    /**
     * Back reports Canceled and returns true, marking the press as consumed.
     */
    override fun onBackPress(): Boolean {
        finish(BankCardBindingResult.Canceled)
        return true
    }

    /**
     * Goes back first: the screen below takes results only while it is shown again.
     */
    private fun finish(result: BankCardBindingResult) {
        // isRemoving is already true once the pop has begun, so a second tap or back press during
        // removal reports nothing.
        if (isRemoving) return
        val callback = onResult
        // Cleared before popping, so the callback fires at most once for this instance.
        onResult = null
        // popBackStackImmediate pops synchronously, so the screen below is current again when the
        // callback runs on the next line.
        parentFragmentManager.popBackStackImmediate()
        callback?.invoke(result)
    }

    companion object {
        private const val ARG_TYPE = "bank_card_binding_flow_type"

        fun newInstance(
            type: BankCardBindingFlowType,
            onResult: (BankCardBindingResult) -> Unit,
        ): BankCardBindingFlowFragment =
            BankCardBindingFlowFragment().apply {
                // Stored by name; the type property turns it back into the enum with valueOf.
                arguments = Bundle().apply { putString(ARG_TYPE, type.name) }
                this.onResult = onResult
            }

        fun create(
            type: BankCardBindingFlowType,
            onResult: (BankCardBindingResult) -> Unit,
        ): BankCardBindingFlowFragment = newInstance(type, onResult)
    }
}
