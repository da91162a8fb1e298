/*
 * Draws the ViewModel's state with Compose: a top bar over three read-only fields for name, phone
 * and e-mail. The screen recomposes whenever the state flow emits. The back button and the Close
 * effect both end the activity.
 */
package com.zenberel.delivery.client.profile_ui.personal_data.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.borzodelivery.base.ui.compose.components.TextField
import com.borzodelivery.base.ui.compose.components.TopAppBar
import com.borzodelivery.base.ui.compose.theme.DesignTheme
import com.borzodelivery.base.ui.compose.theme.Theme
import com.zenberel.delivery.client.profile_ui.personal_data.viewmodel.ProfileEditViewModel
import ru.mibetec.base.ui.base.BaseMvvmFragment

/**
 * The profile's personal data screen: the client's name, phone (shown formatted) and e-mail.
 */
class ProfileEditFragment : BaseMvvmFragment<ProfileEditViewModel, ProfileEditViewModel.ViewEvent>() {

    /** Set by the fragment's injector. */
    lateinit var phoneVisualTransformation: PhoneVisualTransformation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeView {
            // Collects the flow while the composition lives, so each new state recomposes the
            // fields.
            val state = viewModel.stateFlow.collectAsState().value
            DesignTheme.Theme {
                Column(modifier = Modifier.fillMaxSize()) {
                    DesignTheme.TopAppBar(title = state.title, onBackPressed = { viewModel.onBackClicked() })
                    // One modifier shared by all three fields: full width, 16 dp side and 8 dp
                    // vertical padding.
                    val field = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
                    // enabled = false and a no-op onValueChange make the field display-only.
                    DesignTheme.TextField(value = state.name, onValueChange = {}, modifier = field, enabled = false)
                    // The phone stays raw in the state; only its drawing goes through the visual
                    // transformation.
                    DesignTheme.TextField(
                        value = state.phone,
                        onValueChange = {},
                        modifier = field,
                        enabled = false,
                        visualTransformation = phoneVisualTransformation
                    )
                    DesignTheme.TextField(value = state.email, onValueChange = {}, modifier = field, enabled = false)
                }
            }
        }

    override fun handleEffect(eff: ProfileEditViewModel.ViewEvent) {
        when (eff) {
            // Close finishes the whole activity, not just this fragment; when the fragment is
            // detached, activity is null and nothing happens.
            ProfileEditViewModel.ViewEvent.Close -> activity?.finish()
        }
    }

    companion object {
        fun newInstance(): ProfileEditFragment = ProfileEditFragment()
    }
}
