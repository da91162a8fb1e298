/*
 * Builds an e-mail field and an OK button in code. OK trims the text and checks it with
 * isValidEmail: a valid address is passed to onComplete and then the parent flow presenter's
 * onBackPressed runs, while an invalid one is ignored with no message. Screens creates the
 * fragment with onComplete already set.
 */
package com.zenberel.delivery.client.login_ui.store

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.R
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.FragmentDefaults
import ru.mibetec.base.utils.isValidEmail

/**
 * Asks a store for the e-mail to send its password recovery to, when the login form holds none;
 * a valid one goes to [onComplete] and the screen closes.
 */
internal class EmailPromptFragment : Fragment(), FragmentDefaults<(String) -> Unit> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val email = EditText(context).apply {
            id = R.id.emailEditText
            // A text field with the e-mail variation flag, so the keyboard can offer e-mail keys.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = getString(R.string.emailHint)
        }
        val submit = Button(context).apply {
            id = R.id.ok
            text = getString(R.string.ok)
            setOnClickListener {
                // Trimmed once, so leading or trailing spaces neither fail the check nor reach
                // onComplete.
                val text = email.text.toString().trim()
                if (isValidEmail(text)) {
                    // The address is delivered before the parent is asked to go back.
                    onComplete(text)
                    (parentFragment as BaseMoxyFlowFragment<*>).presenter.onBackPressed()
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(submit)
        }
    }

    /** The store login's screens. */
    object Screens : ScreenFactory {
        /**
         * Every fragment this screen creates gets the callback set before it is shown.
         */
        override fun of(onEmailEntered: (String) -> Unit) = FragmentScreen { EmailPromptFragment().apply { onComplete = onEmailEntered } }
    }
}
