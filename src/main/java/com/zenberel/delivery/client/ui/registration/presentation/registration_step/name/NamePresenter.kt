/*
 * Drives the name step: first attach shows the phone, restores a name and sets the button; a tap
 * saves the trimmed name, signs up with it and the coordinator's phone, sends any saved survey,
 * and reports onUserRegistered, while failures show a message.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import io.reactivex.Single
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationCoordinator
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorMapper
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.survey.SurveyProviderContract
import schedulers.AppSchedulers

/**
 * The last registration step: the person's name. Submitting it registers the person with the
 * phone and password of the earlier steps; the survey answered on the way is sent afterwards.
 */
class NamePresenter(
    private val strings: StringProvider,
    private val coordinator: RegistrationCoordinator,
    private val authProvider: AuthProviderContract,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val appConfigProvider: AppConfigProvider2,
    private val surveyProvider: SurveyProviderContract,
) : BaseMoxyPresenter<NameView>() {
    private var name = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Skipped without a phone; a null from formatPhone shows the raw number.
        coordinator.currentPhone?.let { viewState.showPhone(phoneFormatUtils.formatPhone(it) ?: it) }
        // The name typed before an interrupted registration comes back.
        val currentName = coordinator.currentName
        // A name held by the coordinator wins; otherwise storedName is loaded and written when it
        // arrives, and its failure is ignored.
        if (currentName != null) {
            viewState.setName(currentName)
        } else {
            addDisposable(coordinator.storedName.observeOn(AppSchedulers.main()).subscribe({ viewState.setName(it) }, {}))
        }
        // The button follows currentName only; a stored name reaches name via the fragment's text
        // watcher.
        onNameChanged(currentName ?: "")
    }

    fun onNameChanged(name: String) {
        this.name = name
        // isNotBlank decides: "  " stays INACTIVE, " a" becomes ACTIVE.
        viewState.setFabButtonState(if (name.isNotBlank()) FabButtonState.ACTIVE else FabButtonState.INACTIVE)
    }

    fun onFabClicked() {
        // Trimmed once and used for saveName, signUp and onUserRegistered alike, e.g. " ab "
        // becomes "ab".
        val userName = name.trim()
        // andThen subscribes signUp only after saveName completes, so a save failure skips signUp;
        // LOADING is set on subscription, which makes the fragment drop further taps, and Error
        // results and stream failures both end in showError.
        addDisposable(
            coordinator.saveName(userName)
                .andThen(authProvider.signUp(userName, null, null, coordinator.currentPhone))
                .flatMap { result ->
                    // A survey answered during the registration is sent once the person exists; a
                    // failure to send it does not undo the registration.
                    val survey = coordinator.getSurvey()
                    if (result is AuthProviderContract.AuthResult.Success && survey != null) {
                        surveyProvider.submitSurvey(survey).onErrorComplete().toSingleDefault(result)
                    } else {
                        Single.just(result)
                    }
                }
                .observeOn(AppSchedulers.main())
                .doOnSubscribe { viewState.setFabButtonState(FabButtonState.LOADING) }
                .subscribe({ result ->
                    when (result) {
                        is AuthProviderContract.AuthResult.Success -> coordinator.onUserRegistered(userName)
                        is AuthProviderContract.AuthResult.Error -> showError(result.throwable)
                    }
                }, ::showError),
        )
    }

    private fun showError(error: Throwable?) {
        viewState.showError(ApiErrorMapper.text(error, strings))
        viewState.setFabButtonState(FabButtonState.ACTIVE)
    }
}
