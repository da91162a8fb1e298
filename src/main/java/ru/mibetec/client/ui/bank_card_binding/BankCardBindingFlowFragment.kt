package ru.mibetec.client.ui.bank_card_binding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources.StringIds
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.BaseFragment

/**
 * Binding a bank card. The card is bound by a payment provider that this build does not have, so
 * the screen binds no card: it says so, and leaving it reports Failed (OK) or Canceled (back) to the
 * caller once it is back on the screen below.
 */
class BankCardBindingFlowFragment : BaseFragment() {

    private val type: BankCardBindingFlowType
        get() = BankCardBindingFlowType.valueOf(requireArguments().getString(ARG_TYPE)!!)

    override fun getTitle(): String = getString(StringIds.addBankCard)

    override fun getAnalyticsScreenName(): String = "bank_card_binding_" + type.name.lowercase()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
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

    override fun onBackPress(): Boolean {
        finish(BankCardBindingResult.Canceled)
        return true
    }

    /**
     * Goes back first: the screen below takes results only while it is shown again.
     */
    private fun finish(result: BankCardBindingResult) {
        if (isRemoving) return
        val fragmentManager = parentFragmentManager
        fragmentManager.popBackStackImmediate()
        fragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putInt(REQUEST_KEY, RESULTS.indexOf(result)) })
    }

    companion object {
        private const val ARG_TYPE = "bank_card_binding_flow_type"
        private const val REQUEST_KEY = "bank_card_binding_result"
        private val RESULTS = listOf(BankCardBindingResult.Success, BankCardBindingResult.Canceled, BankCardBindingResult.Failed)

        fun newInstance(
            type: BankCardBindingFlowType,
        ): BankCardBindingFlowFragment =
            BankCardBindingFlowFragment().apply {
                arguments = Bundle().apply { putString(ARG_TYPE, type.name) }
            }

        fun create(
            type: BankCardBindingFlowType,
        ): BankCardBindingFlowFragment = newInstance(type)

        /**
         * Hands [onResult] how the binding screen that [caller] opened in its activity ended. Set
         * each time the caller's view is created, so the result reaches it also after the screens
         * were recreated (the lifecycle owner being the caller).
         */
        fun setResultListener(caller: Fragment, onResult: (BankCardBindingResult) -> Unit) =
            caller.requireActivity().supportFragmentManager.setFragmentResultListener(REQUEST_KEY, caller) { _, bundle ->
                onResult(RESULTS[bundle.getInt(REQUEST_KEY)])
            }
    }
}
