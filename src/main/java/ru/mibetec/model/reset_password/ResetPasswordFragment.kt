/*
 * Hosts the reset-password screen. It draws a Compose layout from the view model's state flow,
 * sends each text change and button click to the view model, and shows the snackbar or alert
 * events that the view model emits. The phone number comes in through the arguments bundle built
 * by newInstance, and onCreate copies it into phone. ResetPasswordScreenBuilder wraps newInstance
 * in a navigation screen and can be written to and read back from a Parcel.
 */
package ru.mibetec.model.reset_password

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.ScreenBuilder
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.showAlert
import com.github.terrakok.cicerone.androidx.FragmentScreen

class ResetPasswordFragment : BaseMvvmFragment<ResetPasswordViewModel, ResetPasswordViewModel.ViewEvent>() {

    /**
     * Returning true marks the back press as handled here, so the view model's goBack decides
     * where navigation goes.
     */
    override fun onBackPressed() = true.also {
        viewModel.goBack()
    }

    /**
     * Stays empty when no phone argument was given; it can be read from outside but only set
     * inside the fragment.
     */
    var phone = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance(null) still stores the key with a null value, so containsKey is true and
        // getString returns null; the elvis then keeps phone as "".
        if (arguments?.containsKey(PHONE) == true) phone = arguments?.getString(PHONE) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = composeView {
        // collectAsState recomposes the layout on each new state, and the callbacks only forward
        // input to the view model.
        ResetPasswordLayout(
            state = viewModel.stateFlow.collectAsState().value,
            onPasswordChanged = { viewModel.onPasswordChanged(it) },
            onVerificationCodeChanged = { viewModel.onCodeChanged(it) },
            onChangePasswordClicked = { password, code ->
                viewModel.onSubmitClicked(password, code)
            },
            onResendCodeClicked = { viewModel.onResendCodeClicked() },
            onBackPressed = { viewModel.goBack() }
        )
    }

    /**
     * The when covers both event types, so a new event type needs a branch here.
     */
    override fun handleEffect(eff: ResetPasswordViewModel.ViewEvent) {
        when (eff) {
            is ResetPasswordViewModel.ViewEvent.ShowSnackbar -> showSnackbar(eff.message, eff.style)
            is ResetPasswordViewModel.ViewEvent.ShowAlert -> { showAlert(eff.alert) }
        }
    }

    companion object {
        const val PHONE = "PHONE"

        fun newInstance(phone: String?):  ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putString(PHONE, phone)
            fragment.arguments = args
            return fragment
        }
    }

    class ResetPasswordScreenBuilder(private val phoneNumber: String) : ScreenBuilder {
        override fun build(): FragmentScreen =
            FragmentScreen {
                newInstance(phoneNumber)
            }

        // Written by hand: the parcelize compiler plugin is not part of this build.
        override fun describeContents(): Int = 0

        /**
         * Writes only the phone number; createFromParcel reads this same single string back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneNumber)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResetPasswordScreenBuilder> {
                // The !! holds because writeToParcel always writes the non-null phoneNumber.
                override fun createFromParcel(parcel: Parcel) = ResetPasswordScreenBuilder(parcel.readString()!!)

                override fun newArray(size: Int): Array<ResetPasswordScreenBuilder?> = arrayOfNulls(size)
            }
        }
    }
}
