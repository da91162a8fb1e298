/*
 * Runs the logic of the password step. Each edit is stored in the shared RegistrationCoordinator,
 * and submission is enabled once the password reaches the configured minimum length. On submit the
 * password goes through resetPassword, then a survey is resolved before the flow finishes. The
 * coordinator is the state shared with the other steps: the password is read from it on first
 * attach and on submit, and the resolved survey is saved into it. Failures split into field errors
 * shown under the input after a ValidationException and general errors shown as a snackbar.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationCoordinator
import io.reactivex.Single
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.ValidationException
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PasswordSubmitEvent
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract
import ru.mibetec.model.survey.local.Survey
import schedulers.AppSchedulers
import ru.mibetec.base.model.network.error.ApiErrorMapper

class PasswordPresenter(
    private val strings: StringProvider,
    private val coordinator: RegistrationCoordinator,
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val surveyProvider: SurveyProviderContract,
) : BaseMoxyPresenter<PasswordView>() {
    private var passwordVisible = false
    /**
     * Counts only ValidationException failures. The count is sent with PasswordSubmitEvent on
     * success.
     */
    private var attemptCount = 0
    /**
     * Set by a ValidationException and cleared by the next non-empty edit. It decides which error
     * display the failure branch uses.
     */
    private var validationFailed = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Restores a password entered earlier in the flow, or an empty string when none is stored.
        viewState.setPassword(coordinator.getPassword() ?: "")
    }

    /**
     * Resolves the survey to carry forward, wrapped in ValueHolder so that a null survey can pass
     * through a Single. A survey already in the coordinator wins. Otherwise both remote and app
     * config must allow surveys. In that case a locally saved survey means nothing new is fetched,
     * and without one a required survey is queried. Every other case yields null.
     */
    private fun prepareSurvey(): Single<ValueHolder<Survey?>> {
        return if (coordinator.getSurvey() != null) {
            Single.just(ValueHolder(coordinator.getSurvey()))
        } else if (firebaseConfigProvider.isSurveyEnabled() && appConfigProvider.config
            .isSurveyAllowed()
        ) {
            surveyProvider
                .hasSavedSurvey()
                .flatMap { isNow ->
                    if (isNow) {
                        Single.just(ValueHolder(null))
                    } else {
                        surveyProvider.queryRequiredSurvey().map { ValueHolder<Survey?>(it.value) }
                    }
                }
        } else {
            Single.just(ValueHolder(null))
        }
    }

    fun onFabClicked() {
        // andThen subscribes to prepareSurvey only after resetPassword completes. A failure in
        // either one reaches the error handler below.
        addDisposable(
            authProvider
                .resetPassword(
                    null,
                    coordinator.getPassword()!!,
                    null,
                )
                .andThen(prepareSurvey())
                .observeOn(AppSchedulers.main())
                .doOnSubscribe {
                    // LOADING is set as soon as the chain starts, which also makes the fragment
                    // ignore further submit clicks.
                    viewState.setFabButtonState(FabButtonState.LOADING)
                }
                .subscribe(
                    {
                        viewState.setFabButtonState(FabButtonState.INACTIVE)
                        // The survey, possibly null, is saved before finish is called, so the
                        // coordinator already holds it while finishing.
                        coordinator.saveSurvey(it.value)
                        coordinator.finish()
                        Analytics.track(PasswordSubmitEvent(attemptCount))
                    },
                    {
                        // Each error type becomes a list of messages: one per entry for API
                        // errors, one per error type for a ValidationException, and a single
                        // generic text for anything else. The messages are then joined with ", ".
                        val errors = when (it) {
                            is ApiException -> it.apiErrors.map { error ->
                                ApiErrorMapper.map(error, strings)
                            }
                            is ValidationException -> {
                                validationFailed = true
                                ++attemptCount
                                it.errorTypes.map { errorType -> errorType.toText() }
                            }
                            else -> {
                                listOf(ApiErrorMapper.text(it, strings))
                            }
                        }
                        // After a validation failure the button stays INACTIVE until the user
                        // edits again. Other failures re-enable it so the same password can be
                        // resubmitted.
                        if (validationFailed) {
                            viewState.showFieldError(errors.joinToString(separator = ", "))
                            viewState.setFabButtonState(FabButtonState.INACTIVE)
                        } else {
                            viewState.showError(errors.joinToString(separator = ", "))
                            viewState.setFabButtonState(FabButtonState.ACTIVE)
                        }
                    },
                ),
        )
    }

    fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
        viewState.setPasswordVisible(passwordVisible)
    }

    fun onPasswordChanged(password: String) {
        // The field error is cleared only on the first non-empty edit after a validation failure.
        // For example, deleting everything keeps the error shown.
        if (validationFailed && password.isNotEmpty()) {
            viewState.clearFieldError()
            validationFailed = false
        }
        // Every edit is written to the coordinator, which is where onFabClicked reads the password
        // from.
        coordinator.setPassword(password)
        // With a minimum of 6, "abc12" (length 5) keeps the button INACTIVE, while "abc123"
        // (length 6) makes it ACTIVE.
        val isPasswordLongEnough = password.length >= appConfigProvider.config.getMinPasswordLength()
        viewState.setFabButtonState(
            if (isPasswordLongEnough) {
                FabButtonState.ACTIVE
            } else {
                FabButtonState.INACTIVE
            },
        )
    }
}
