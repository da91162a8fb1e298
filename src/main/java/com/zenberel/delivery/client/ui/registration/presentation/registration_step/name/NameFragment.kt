/*
 * Screen of the name step. Every edit goes to the presenter, which answers with a button state;
 * the fragment records that state, and a tap reaches onFabClicked only while ACTIVE. On resume the
 * field takes focus and the keyboard opens.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DrawableIds
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.databinding.RegistrationStepNameFragmentBinding
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.utils.KeyboardUtils
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.OnTextChangedWatcher
import ru.mibetec.base.utils.viewBinding

/**
 * The name registration step; the presenter keeps the typed name and registers the person.
 */
class NameFragment : BaseMoxyFragment<NamePresenter>(), NameView {

    override val presenter: NamePresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * The viewBinding delegate builds the binding from
     * RegistrationStepNameFragmentBinding::inflate; onCreateView only returns its root.
     */
    private val binding by viewBinding(RegistrationStepNameFragmentBinding::inflate)

    /**
     * Starts INACTIVE so taps are ignored until the presenter's first setFabButtonState, which it
     * sends on first attach.
     */
    private var currentFabButtonState = FabButtonState.INACTIVE

    companion object {
        fun create(): NameFragment = NameFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etName.hint = getString(R.string.registration_name_hint)
        // setText in setName notifies this watcher too, so a restored name reaches the presenter
        // and updates the button.
        binding.etName.addTextChangedListener(OnTextChangedWatcher { presenter.onNameChanged(it) })
        binding.flNameSubmit.setOnClickListener {
            // Taps while INACTIVE or LOADING are dropped, so a second tap during sign-up starts
            // nothing.
            if (currentFabButtonState == FabButtonState.ACTIVE) presenter.onFabClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.etName.requestFocus()
        KeyboardUtils.showKeyboard(binding.etName)
    }

    override fun showPhone(phone: String) {
        binding.tvNamePhone.text = phone
    }

    override fun setName(text: String) {
        binding.etName.setText(text)
        // Puts the cursor after the last character, e.g. "abc" gives position 3.
        binding.etName.setSelection(text.length)
    }

    override fun setFabButtonState(buttonState: FabButtonState) {
        // Stored before drawing, so the click check above follows the icon shown.
        currentFabButtonState = buttonState
        binding.fabNameSubmit.setImageResource(
            when (buttonState) {
                FabButtonState.ACTIVE -> DrawableIds.fabActiveIcon
                FabButtonState.INACTIVE -> DrawableIds.fabInactiveIcon
                FabButtonState.LOADING -> DrawableIds.fabLoadingIcon
            },
        )
        binding.pbNameSubmit.visibility = if (buttonState == FabButtonState.LOADING) View.VISIBLE else View.GONE
    }

    override fun showError(text: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, text).show()
    }
}
