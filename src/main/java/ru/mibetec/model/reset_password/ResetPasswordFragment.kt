package ru.mibetec.model.reset_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import kotlinx.parcelize.Parcelize
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.ScreenBuilder
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.showAlert
import screens.FragmentDestination

class ResetPasswordFragment : BaseMvvmFragment<ResetPasswordViewModel, ResetPasswordViewModel.ViewEvent>() {

    /**
     * Returning true consumes the back press here; leaving the screen is left to the view model's
     * goBack.
     */
    override fun onBackPressed() = true.also {
        viewModel.goBack()
    }

    /**
     * Set only in onCreate and handed to the view model when it is created, so it stays empty if
     * read earlier.
     */
    var phone = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a null value (newInstance accepts null) leaves the empty default.
        if (arguments?.containsKey(PHONE) == true) phone = arguments?.getString(PHONE) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = composeView {
        ResetPasswordLayout(
            state = viewModel.stateFlow.collectAsState().value,
            onPhoneInput = { viewModel.onPhoneChanged(it) },
            onCodeInput = { viewModel.onCodeChanged(it) },
            onSubmitClick = { password, code ->
                viewModel.onSubmitClicked(password, code)
            },
            onResendSmsClick = { viewModel.onResendCodeClicked() },
            onExitClick = { viewModel.goBack() }
        )
    }

    override fun handleEffect(eff: ResetPasswordViewModel.ViewEvent) {
        when (eff) {
            is ResetPasswordViewModel.ViewEvent.ShowSnackbar -> showSnackbar(eff.message, eff.style)
            is ResetPasswordViewModel.ViewEvent.ShowAlert -> { showAlert(eff.alert) }
        }
    }

    companion object {
        const val PHONE = "PHONE"

        /**
         * A null phone is stored as is and read back as "" in onCreate.
         */
        fun newInstance(phone: String?):  ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putString(PHONE, phone)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Parcelable so the builder can be saved in a Bundle; it holds only the phone number.
     */
    @Parcelize
    class ResetPasswordScreenBuilder(private val phoneNumber: String) : ScreenBuilder {
        override fun createScreen(): FragmentDestination =
            FragmentDestination.create {
                newInstance(phoneNumber)
            }
    }
}
