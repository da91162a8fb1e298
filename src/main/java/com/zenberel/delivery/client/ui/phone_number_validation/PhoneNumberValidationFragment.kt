/*
 * A screen for entering a verification code sent to a phone number, whose view callbacks are all
 * driven by a presenter. The fragment forwards code input, hint taps, back and FAB clicks to the
 * presenter. The presenter answers through the PhoneNumberValidationView methods: it sets the code
 * length, the hint, field errors, snackbars and the FAB state. The presenter is attached in
 * onResume and detached in onPause, so it reaches the view only while the screen is resumed. The
 * result goes back to the host PhoneNumberValidationActivity, which can be a phone number with a
 * card-added flag or a payment error.
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.PhoneNumberValidationFragmentBinding
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.utils.KeyboardUtils
import ru.mibetec.base.strings.StringProvider
import app.resources.DrawableIds
import app.resources.StringIds
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowFragment
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingFlowType

class PhoneNumberValidationFragment : BaseFragment(), PhoneNumberValidationView {
    /**
     * Both lateinit dependencies are assigned from outside, and onViewCreated reads them, so they
     * must be set before the view is created.
     */
    lateinit var strings: StringProvider

    lateinit var presenter: PhoneNumberValidationPresenterContract

    override fun getAnalyticsScreenName(): String = "verify_code_screen"

    private val binding by viewBinding(PhoneNumberValidationFragmentBinding::inflate)

    /**
     * These keys must match the ones written in newInstance, or the lazy reads fall back to their
     * defaults.
     */
    val phoneNumber: String by lazy {
        requireArguments().getString("phone_number", null)
    }

    val shouldAddCard: Boolean by lazy {
        requireArguments().getBoolean("should_add_card", false)
    }

    /**
     * This holds the last state passed to setFabState, which the FAB click listener reads to
     * decide whether a click reaches the presenter.
     */
    private lateinit var currentFabButtonState: FabButtonState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The bank card flow started by requestCardBinding reports back here, and the result goes
        // straight to the presenter.
        BankCardBindingFlowFragment.setResultListener(this) { bankCardBindingResult -> presenter.onBankCardBindingResult(bankCardBindingResult) }
        binding.titleTextView.setText(strings.getString(StringIds.phoneNumberValidationTitle))
        binding.descriptionTextView.setText(strings.getString(StringIds.phoneNumberValidationDescription))

        binding.hintTextView.setOnClickListener { presenter.onHintClicked() }
        binding.codeInputView.setInputListener { presenter.onCodeChanged(it) }
        binding.backButton.setOnClickListener { baseActivity.onBackPressed() }
        // Clicks are dropped while the FAB is LOADING or INACTIVE, so the presenter sees only
        // clicks made while it is ACTIVE.
        binding.fabButton.setOnClickListener { if (currentFabButtonState == FabButtonState.ACTIVE) presenter.onFabClicked() }
    }

    override fun onPause() {
        super.onPause()
        // Detaching before hiding the keyboard stops the presenter from pushing updates to a
        // paused view. onResume reverses both steps.
        presenter.detachView()
        KeyboardUtils.hideKeyboard(binding.codeInputView)
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        binding.codeInputView.requestFocus()
        KeyboardUtils.showKeyboard(binding.codeInputView)
    }

    /**
     * Only LOADING shows the progress bar. ACTIVE and INACTIVE differ only in their icon and in
     * whether clicks pass through.
     */
    override fun setFabState(buttonState: FabButtonState) {
        currentFabButtonState = buttonState
        when (buttonState) {
            FabButtonState.ACTIVE -> {
                binding.fabIconView.setImageDrawable(resources.getDrawable(DrawableIds.fabActive))
                binding.fabProgressBar.visibility = View.GONE
            }
            FabButtonState.LOADING -> {
                binding.fabIconView.setImageDrawable(resources.getDrawable(DrawableIds.fabLoading))
                binding.fabProgressBar.visibility = View.VISIBLE
            }
            FabButtonState.INACTIVE -> {
                binding.fabIconView.setImageDrawable(resources.getDrawable(DrawableIds.fabInactive))
                binding.fabProgressBar.visibility = View.GONE
            }
        }
    }

    override fun clearFieldError() {
        binding.codeInputLayout.error = null
        // Disabling error mode as well as clearing the text removes the space the layout keeps for
        // an error line.
        binding.codeInputLayout.isErrorEnabled = false
    }

    override fun setCode(text: String) {
        binding.codeInputView.setCode(text)
    }

    override fun showHint(
        text: String,
        colorRes: Int,
    ) {
        binding.hintTextView.text = text
        binding.hintTextView.setTextColor(resources.getColor(colorRes))
    }

    override fun setCodeLength(length: Int) {
        binding.codeInputView.setCodeLength(length)
    }

    override fun showFieldError(errorText: String) {
        // Besides the inline message, the host activity is told so it can react to the input
        // error.
        binding.codeInputLayout.error = errorText
        (baseActivity as BaseActivity).notifyInputError()
    }

    override fun showSuccessMessage(text: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.SUCCESS, text).show()
    }

    override fun showErrorMessage(text: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, text).show()
    }

    /**
     * This cast requires the host activity to be PhoneNumberValidationActivity, and that activity
     * finishes with the result.
     */
    override fun returnPaymentError(isPaymentError: Boolean) {
        (baseActivity as PhoneNumberValidationActivity).finishWithPaymentError(isPaymentError)
    }

    override fun returnPhoneNumber(phoneNumber: String, isCardAdded: Boolean) {
        (baseActivity as PhoneNumberValidationActivity).finishWithPhoneNumber(
            phoneNumber,
            isCardAdded,
        )
    }

    override fun showPhoneNumber(text: String) {
        binding.descriptionTextView.text = text
    }

    override fun hideKeyboard() {
        (baseActivity as BaseActivity).hideKeyboard()
    }

    /**
     * The flow opens as an ANONYMOUS_ORDER through the routing activity, and its outcome returns
     * through the listener registered in onViewCreated.
     */
    override fun requestCardBinding() {
        BankCardBindingFlowFragment.newInstance(
            BankCardBindingFlowType.ANONYMOUS_ORDER,
        ).let { f ->
            (requireActivity() as RoutingActivity).showFragment(f)
        }
    }

    companion object {
        /**
         * For example, newInstance("+123", true) stores "+123" under phone_number and true under
         * should_add_card, which the lazy properties read later.
         */
        fun newInstance(phoneNumber: String, shouldAddCard: Boolean): PhoneNumberValidationFragment {
            return PhoneNumberValidationFragment().apply {
                arguments = Bundle().apply {
                    putString("phone_number", phoneNumber)
                    putBoolean("should_add_card", shouldAddCard)
                }
            }
        }
    }
}
