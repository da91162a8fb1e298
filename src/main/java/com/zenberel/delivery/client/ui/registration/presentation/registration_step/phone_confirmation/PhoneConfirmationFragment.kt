/*
 * Builds the code step's views in code and checks the typed code. confirm sends it with the flow's
 * phone to verifySmsCode and, by the result, opens the password step or shows the mapped error in
 * a snackbar. The request is held in disposables, cleared with the view, and the button stays
 * disabled while it runs.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation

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
import ru.mibetec.base.model.network.error.ApiErrorMapper
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.client.model.auth.AuthProviderContract
import schedulers.AppSchedulers

/**
 * The second registration step: the SMS code that confirms the phone of the first one.
 */
class PhoneConfirmationFragment : Fragment() {
    /**
     * Must be assigned before the button is used: confirm reads authProvider and showError reads
     * strings.
     */
    lateinit var authProvider: AuthProviderContract
    lateinit var strings: StringProvider

    /**
     * Valid only under a RegistrationFlowFragment; any other parent, or none, makes the cast
     * throw.
     */
    private val flow: PhoneConfirmationListener
        get() = (parentFragment as RegistrationFlowFragment).presenter

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val code = EditText(context).apply {
            id = R.id.registrationCode
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.registration_code_hint)
        }
        val submit = Button(context).apply {
            id = R.id.registrationCodeSubmit
            text = getString(R.string.ok)
            setOnClickListener { confirm(code.text.toString(), this) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Shows the phone the phone step stored with setPhone before opening this step.
            addView(TextView(context).apply { text = flow.currentPhone })
            addView(code)
            addView(submit)
        }
    }

    /**
     * A right code for a phone with no client yet comes back as an error without a cause: the
     * person goes on to choose a password.
     */
    private fun confirm(code: String, submit: View) {
        // With no phone in the flow the tap does nothing.
        val phone = flow.currentPhone ?: return
        disposables.add(
            authProvider.verifySmsCode(phone, code)
                .observeOn(AppSchedulers.main())
                .doOnSubscribe { submit.isEnabled = false }
                .doFinally { submit.isEnabled = true }
                .subscribe { result ->
                    val error = (result as? AuthProviderContract.AuthResult.Error)?.throwable
                    if (error == null) flow.openPassword() else showError(error)
                },
        )
    }

    private fun showError(error: Throwable) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, ApiErrorMapper.text(error, strings)).show()
    }

    override fun onDestroyView() {
        // Cancels a running check so its callback never reaches requireView after the view is
        // gone; clear keeps the container usable for a recreated view.
        disposables.clear()
        super.onDestroyView()
    }
}
