/*
 * Shows the insurance block of the order form: an amount field with a hint, an error and currency
 * formatting, a description, an optional warning and optional bottom padding. Typing goes through
 * the text watcher to presenter.onAmountChanged, and finishing input calls onAmountInputComplete.
 * The presenter renders its view model back through the show methods. The watcher skips text the
 * field reports as set programmatically, and showAmount rewrites the field only when the text
 * differs, so a rendered amount does not come back to the presenter as a new edit.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.ComposeOrderInsuranceFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import currency.CurrencyAmountTextWatcher
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import javax.inject.Provider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.utils.fadeIn
import ru.mibetec.base.utils.fadeOut
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class ComposeOrderInsuranceFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.Insurance>(),
    ComposeOrderInsuranceView {

    companion object {
        fun newInstance(block: ComposeOrderBlock.Insurance): ComposeOrderInsuranceFragment {
            return ComposeOrderInsuranceFragment().apply {
                arguments = ComposeOrderBlockFragment.createArguments(block)
            }
        }
    }

    @Inject
    lateinit var currencyFormatter: CurrencyFormatUtils

    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderInsurancePresenter>

    /**
     * Moxy gets the presenter from the injected provider the first time it is needed.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderInsuranceFragmentBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher formats input with the injected currency formatter and hands the parsed
        // BigDecimal to the callback.
        binding.amount.addTextChangedListener(
            CurrencyAmountTextWatcher(currencyFormatter) {
                // Without this check an amount written by showAmount would be sent back to the
                // presenter as if the user had typed it.
                if (!binding.amount.isTextSetProgrammatically()) {
                    presenter.onAmountChanged(it)
                }
            }
        )
        // Fires once the user finishes entering the amount, letting the presenter commit the
        // stored value to the form's input.
        binding.amount.setOnTextInputComplete {
            presenter.onAmountInputComplete()
        }
        binding.amount.setTag("insurance")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun showBottomPadding() = binding.bottomPadding.setVisible()

    override fun hideBottomPadding() = binding.bottomPadding.setGone()

    /**
     * Null or blank text fades the warning out. Otherwise the text is set before the fade-in, so
     * the warning appears with its new wording.
     */
    override fun showInsuranceWarning(text: String?) {
        if (text.isNullOrBlank()) {
            binding.insuranceWarningLinearLayout.fadeOut()
        } else {
            binding.warningText.text = text
            binding.insuranceWarningLinearLayout.fadeIn()
        }
    }

    override fun showDescription(text: String) {
        binding.description.text = text
    }

    /**
     * The error text and the error-enabled flag are always changed together, so clearing the error
     * also drops the error state from the layout.
     */
    override fun showAmountError(error: String?) {
        if (error.isNullOrBlank()) {
            binding.amountLayout.error = null
            binding.amountLayout.isErrorEnabled = false
        } else {
            binding.amountLayout.error = error
            binding.amountLayout.isErrorEnabled = true
        }
    }

    override fun showAmountHint(hint: String) {
        binding.amountLayout.hint = hint
    }

    /**
     * If the user has typed "150" and the view model renders "150", nothing is replaced and the
     * cursor stays where it is. Any different value replaces the text and puts the cursor after
     * its last character.
     */
    override fun showAmount(amount: String) {
        if (amount != binding.amount.text?.toString()) {
            binding.amount.setText(amount)
            binding.amount.moveCursorToTheEnd()
        }
    }
}
