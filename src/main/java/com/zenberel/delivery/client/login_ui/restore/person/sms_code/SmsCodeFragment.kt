/*
 * Builds the SMS code step's form in code: a line naming the phone, a numeric field and an OK
 * button. OK sends the phone and the typed code to the auth provider. A Success result goes to the
 * parent flow's presenter as openSmsCode, and anything else becomes an error snackbar. The button
 * is disabled while a check runs.
 */
package com.zenberel.delivery.client.login_ui.restore.person.sms_code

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
import io.reactivex.disposables.CompositeDisposable
import ru.mibetec.base.model.network.error.ApiErrorMapper
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.client.model.auth.AuthProviderContract
import schedulers.AppSchedulers

/**
 * The SMS code step of the password restore flow: the code sent to [phone] confirms it, and the
 * flow goes on to the new password.
 */
class SmsCodeFragment : Fragment() {
    /**
     * Neither has a value until assigned; confirm reads authProvider and showError reads strings,
     * and reading either before that throws.
     */
    lateinit var authProvider: AuthProviderContract
    lateinit var strings: StringProvider

    /**
     * Resolved on every use: the parent must be a BaseMoxyFragment whose presenter implements
     * SmsCodeStepListener, or the cast throws.
     */
    private val flow: SmsCodeStepListener
        get() = (parentFragment as BaseMoxyFragment<*>).presenter as SmsCodeStepListener

    /**
     * requireArguments throws when there are no arguments, and the !! throws when newInstance was
     * not used to put the phone in.
     */
    val phone: String
        get() = requireArguments().getString(ARG_PHONE)!!

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val code = EditText(context).apply {
            id = R.id.codeEditText
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.registration_code_hint)
        }
        val submit = Button(context).apply {
            id = R.id.ok
            text = getString(R.string.ok)
            setOnClickListener { confirm(code.text.toString(), this) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.phone_validation_code_sent, phone) })
            addView(code)
            addView(submit)
        }
    }

    /**
     * A right code for the phone of a client signs them in; any other answer keeps the step.
     */
    private fun confirm(code: String, submit: View) {
        // Added to disposables so onDestroyView can stop it. doOnSubscribe disables the button as
        // the check starts, and doFinally re-enables it after the result or on disposal.
        disposables.add(
            authProvider.verifySmsCode(phone, code)
                .observeOn(AppSchedulers.main())
                .doOnSubscribe { submit.isEnabled = false }
                .doFinally { submit.isEnabled = true }
                .subscribe { result ->
                    if (result is AuthProviderContract.AuthResult.Success) flow.openSmsCode()
                    else showError((result as? AuthProviderContract.AuthResult.Error)?.throwable)
                },
        )
    }

    private fun showError(error: Throwable?) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, ApiErrorMapper.text(error, strings)).show()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a view created again
        // for this fragment can add new checks.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PHONE = "phone"

        fun newInstance(phone: String) = SmsCodeFragment().apply {
            arguments = Bundle().apply { putString(ARG_PHONE, phone) }
        }
    }
}
