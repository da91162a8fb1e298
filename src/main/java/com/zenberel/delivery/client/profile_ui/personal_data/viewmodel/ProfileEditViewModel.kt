/*
 * The first state comes synchronously from the current user, so the screen is filled at once.
 * onCreate then follows user updates on the main thread, refreshing the fields and closing the
 * screen when the user becomes null.
 */
package com.zenberel.delivery.client.profile_ui.personal_data.viewmodel

import com.borzodelivery.base.mvvm.ViewModel
import com.zenberel.delivery.client.R
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * The signed-in client's personal data (name, phone, e-mail), as the session holds it and kept
 * up to date with the server's answers.
 */
class ProfileEditViewModel(
    private val strings: StringProvider,
    private val authProvider: AuthProviderContract,
    appConfigProvider: AppConfigProvider2
) : ViewModel<ProfileEditViewModel.ViewState, ProfileEditViewModel.ViewEvent>() {

    data class ViewState(
        val title: String,
        val name: String = "",
        val phone: String = "",
        val email: String = ""
    )

    sealed interface ViewEvent {
        object Close : ViewEvent
    }

    override fun createInitialState(): ViewState =
        withUser(ViewState(title = strings.getString(R.string.personal_data_title)), authProvider.getCurrentUser())

    override fun onCreate() {
        launch {
            authProvider.observeUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    val user = holder.value
                    // A null user means the session has ended, so the screen closes and its fields
                    // are left unchanged.
                    if (user == null) postEvent(ViewEvent.Close) else setState(withUser(state, user))
                }, {})
        }
    }

    fun onBackClicked() {
        postEvent(ViewEvent.Close)
    }

    /**
     * The title is kept; any null field becomes "".
     */
    private fun withUser(state: ViewState, user: AuthSession?): ViewState = state.copy(
        name = user?.name.orEmpty(),
        phone = user?.phone.orEmpty(),
        email = user?.email.orEmpty()
    )
}
