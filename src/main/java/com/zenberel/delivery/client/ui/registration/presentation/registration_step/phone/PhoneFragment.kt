/*
 * Builds the phone step's views in code and sends the SMS code request. The typed number is
 * normalized, sent with the SIGNUP source, then saved through the flow; only when both complete
 * does the flow get the phone and request time and open the confirmation step. The flow is the
 * parent's presenter, cast on each use.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationFlowFragment
import io.reactivex.disposables.CompositeDisposable
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorMapper
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.client.model.auth.AuthProviderContract
import schedulers.AppSchedulers

/**
 * The first registration step: the phone, to which the server sends the SMS code of the next step.
 */
class PhoneFragment : Fragment() {
    /**
     * Must be assigned before the submit button is used: sendCode reads the first two and
     * showError the third; an unassigned one throws UninitializedPropertyAccessException.
     */
    lateinit var authProvider: AuthProviderContract
    lateinit var phoneFormatUtils: PhoneFormatUtils
    lateinit var strings: StringProvider

    /**
     * Valid only under a RegistrationFlowFragment; any other parent, or none, makes the cast
     * throw.
     */
    private val flow: PhoneListener
        get() = (parentFragment as RegistrationFlowFragment).presenter

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val arguments = requireArguments()
        val phone = EditText(context).apply {
            id = R.id.registrationPhone
            inputType = InputType.TYPE_CLASS_PHONE
            // The number the flow already holds wins over the preset from create, so returning to
            // this step shows the flow's number.
            setText(flow.currentPhone ?: arguments.getString(ARG_PHONE))
        }
        val submit = Button(context).apply {
            id = R.id.registrationPhoneSubmit
            text = getString(R.string.registration_send_code)
            setOnClickListener { sendCode(phone.text.toString(), this) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = arguments.getString(ARG_TITLE) ?: getString(R.string.registration) })
            arguments.getString(ARG_SUBTITLE)?.let { subtitle -> addView(TextView(context).apply { text = subtitle }) }
            addView(phone)
            addView(submit)
        }
    }

    private fun sendCode(typed: String, submit: View) {
        // A null from normalizePhone falls back to the raw text, so an unparsed number is still
        // sent as typed.
        val phone = phoneFormatUtils.normalizePhone(typed) ?: typed
        // savePhone starts only after sendSmsCode completes; a failure in either skips the success
        // block and goes to showError, and the button stays disabled from subscribe until the
        // chain ends or is disposed.
        disposables.add(
            authProvider.sendSmsCode(phone, AuthProviderContract.SmsRequestSource.SIGNUP)
                .andThen(flow.savePhone(phone))
                .observeOn(AppSchedulers.main())
                .doOnSubscribe { submit.isEnabled = false }
                .doFinally { submit.isEnabled = true }
                .subscribe({
                    // setPhone must come before openPhoneConfirmation, because the code step reads
                    // currentPhone when building its view; the stored time is when the send
                    // completed, in epoch milliseconds.
                    flow.setPhone(phone)
                    flow.setOtpRequestTime(System.currentTimeMillis())
                    flow.openPhoneConfirmation()
                }, { showError(it) }),
        )
    }

    private fun showError(error: Throwable) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, ApiErrorMapper.text(error, strings)).show()
    }

    override fun onDestroyView() {
        // Cancels a running request so no callback reaches requireView after the view is gone;
        // clear, not dispose, keeps the container usable for a recreated view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PHONE = "phone"
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"

        /**
         * Any argument may be null: a null title falls back to R.string.registration, a null
         * subtitle adds no line, and a null phone leaves the field to the flow's value or empty.
         */
        fun create(presetPhone: String?, customTitle: String?, customSubtitle: String?) = PhoneFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PHONE, presetPhone)
                putString(ARG_TITLE, customTitle)
                putString(ARG_SUBTITLE, customSubtitle)
            }
        }
    }
}
