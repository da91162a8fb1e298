/*
 * Drives a registration flow of phone, phone confirmation, password, an optional survey and name,
 * with one screen per step. On first attach it decides whether a survey is needed, builds the
 * ordered step list and opens the phone screen. Step presenters then call the listener and
 * coordinator methods to move forward or back, and to store the phone, password, name, survey and
 * OTP request time held in this presenter's fields. goToStep pushes screens and records history in
 * previousSteps, while returnToStep goes back through the router and trims that history. The flow
 * ends with showFlowState(true, name) after registration or showFlowState(false, null) when
 * backing out past the first step, and both clear the held values.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import app.resources.StringIds
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationCoordinator
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationStep
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.name.NameListener
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.password.PasswordListener
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone.PhoneListener
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation.PhoneConfirmationListener
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.survey.SurveyListener
import logging.Logger
import io.reactivex.Completable
import io.reactivex.Single
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.client.model.auth.local.CredentialsStorage
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract
import ru.mibetec.model.survey.local.Survey
import ru.mibetec.base.strings.StringProvider

class RegistrationFlowPresenter(
    innerRouter: Router,

    private val otpRetriever: OtpRetriever,
    private val screenFactoryContract: ScreenFactoryContract,
    private val authProvider: AuthProviderContract,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val appConfigProvider: AppConfigProvider2,
    private val surveyProvider: SurveyProviderContract,
    private val credentialsStorage: CredentialsStorage,
    private val strings: StringProvider,

    private val initialPhone: String?,
    private val customTitle: String?,
    private val customSubtitle: String?
) : BaseMoxyFlowPresenter<RegistrationFlowView>(innerRouter),
    PhoneListener,
    PhoneConfirmationListener,
    PasswordListener,
    SurveyListener,
    NameListener,
    RegistrationCoordinator {

    /**
     * Null until the first goToStep; while it is null, goToStep replaces the root screen instead
     * of pushing one.
     */
    private var currentStep: RegistrationStep? = null

    private var phone: String? = null
    private var password: String? = null
    private var name: String? = null
    /**
     * Only stored and handed back through setOtpRequestTime and getCurrentOtpRequestTime; nothing
     * here reads its meaning.
     */
    private var otpRequestTime: Long = 0L

    private var survey: Survey? = null

    /**
     * Ordered steps used for the progress indicator, filled once in onFirstViewAttach; SURVEY is
     * listed only when a survey was found at that point.
     */
    private val steps = mutableListOf<RegistrationStep>()
    /**
     * Steps left by forward navigation, newest last; returnToStep(null) goes back to the last one.
     */
    private val previousSteps = mutableListOf<RegistrationStep>()

    private fun createScreen(step: RegistrationStep): Screen = when (step) {
        RegistrationStep.PHONE -> screenFactoryContract.phoneScreen(
            presetPhone = initialPhone,
            customTitle = customTitle,
            customSubtitle = customSubtitle
        )
        RegistrationStep.PHONE_CONFIRMATION -> screenFactoryContract.phoneConfirmationScreen()
        RegistrationStep.PASSWORD -> screenFactoryContract.passwordScreen()
        RegistrationStep.SURVEY -> screenFactoryContract.surveyScreen()
        RegistrationStep.NAME -> screenFactoryContract.nameScreen()
    }

    /**
     * Gives a 1-based position, or 0 if currentStep is not in steps. With a survey, NAME gives 5;
     * without one, NAME gives 4.
     */
    private fun getCurrentStepNumber(): Int = steps.indexOfFirst { it === currentStep } + 1

    private fun getTotalStepCount(): Int = steps.size

    /**
     * Every forward move goes through here, so history, the current step and the indicator stay in
     * step with the router.
     */
    private fun goToStep(step: RegistrationStep) {
        val screen = createScreen(step)
        // On the very first call there is no step to leave, so the screen becomes the new root and
        // history stays empty.
        currentStep?.let {
            previousSteps.add(it)
            router.navigateTo(screen)
        } ?: router.newRootScreen(screen)

        currentStep = step

        // For example, at PHONE_CONFIRMATION with a survey listed, current_step is 2 and
        // total_step_count is 5.
        if (appConfigProvider.config.isStepIndicatorEnabled) {
            viewState.showStepProgress(
                strings.format(
                    StringIds.REGISTRATION_STEP_PROGRESS,
                    mapOf(
                        "current_step" to getCurrentStepNumber().toString(),
                        "total_step_count" to getTotalStepCount().toString()
                    )
                )
            )
        }
    }

    /**
     * A null argument means the most recent step in previousSteps; with empty history this ends
     * the flow instead of navigating.
     */
    private fun returnToStep(step: RegistrationStep?) {
        val stepToReturnTo = step ?: previousSteps.lastOrNull()

        stepToReturnTo?.let {
            val screen = createScreen(it)
            // The removal below compares ordinals. Returning to PHONE with history [PHONE,
            // PHONE_CONFIRMATION] empties it, because both ordinals are at least PHONE's.
            router.backTo(screen)
            // Forget the returned-to step and everything after it
            previousSteps.removeAll { step -> step.ordinal >= it.ordinal }
        } ?: run {
            // Nothing to go back to: the flow is left without registering
            setPhone(null)
            setPassword(null)
            setName(null)
            setSurvey(null)
            // The early return skips the indicator update and leaves currentStep as it was.
            viewState.showFlowState(false, null)
            return
        }

        currentStep = stepToReturnTo

        if (appConfigProvider.config.isStepIndicatorEnabled) {
            viewState.showStepProgress(
                strings.format(
                    StringIds.REGISTRATION_STEP_PROGRESS,
                    mapOf(
                        "current_step" to getCurrentStepNumber().toString(),
                        "total_step_count" to getTotalStepCount().toString()
                    )
                )
            )
        }
    }

    /**
     * Resolves to the survey to show, wrapped in ValueHolder so that "no survey" can travel
     * through a Single. It checks, in order: a survey already held, then the remote flag and the
     * app config, then whether a survey is already saved.
     */
    private fun prepareSurvey(): Single<ValueHolder<Survey?>> {
        val surveyValue = survey

        if (surveyValue != null) {
            return Single.just(ValueHolder(surveyValue))
        } else if (!firebaseConfigProvider.isSurveyEnabled || !appConfigProvider.config.isSurveyAllowed) {
            return Single.just(ValueHolder(null))
        }

        // Only when no survey is saved does it query for a required one, and a found survey is
        // stored through setSurvey.
        return surveyProvider.hasSavedSurvey().flatMap {
            if (it) {
                Single.just(ValueHolder(null))
            } else {
                // A failed survey load just skips the survey step
                surveyProvider.queryRequiredSurvey().map { ValueHolder<Survey?>(it.value) }
                    .onErrorReturnItem(ValueHolder(null))
                    .doOnSuccess { surveyOrNull -> setSurvey(surveyOrNull.value) }
            }
        }
    }

    override val storedName: Single<String>
        get() = credentialsStorage.getName()

    override fun setOtpRequestTime(otpRequestTime: Long) {
        this.otpRequestTime = otpRequestTime
    }

    override val currentName: String?
        get() = name

    override fun saveName(userName: String?): Completable = credentialsStorage.saveName(userName)

    override fun setPassword(password: String?) {
        this.password = password
    }

    /**
     * The user-state refresh runs without waiting and only logs failures, so registration is
     * reported even if it fails.
     */
    override fun onUserRegistered(name: String) {
        authProvider.fetchUserState().subscribe(
            {},
            { Logger.d(it) { "Failed to update user" } }
        )

        // These clears are subscribed without handlers, so the success state below does not wait
        // for them.
        credentialsStorage.savePhone(null).subscribe()
        credentialsStorage.saveName(null).subscribe()

        setPhone(null)
        setPassword(null)
        setName(null)
        setSurvey(null)
        viewState.showFlowState(true, name)
    }

    /**
     * From PASSWORD it drops the password and jumps straight to PHONE, skipping confirmation; any
     * other step goes back one step in history.
     */
    fun goBack() {
        if (currentStep == RegistrationStep.PASSWORD) {
            setPassword(null)
            returnToStep(RegistrationStep.PHONE)
        } else {
            returnToStep(null)
        }
    }

    override fun savePhone(phone: String?): Completable = credentialsStorage.savePhone(phone)

    override fun openPhoneConfirmation() {
        goToStep(RegistrationStep.PHONE_CONFIRMATION)
    }

    override fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun setName(name: String?) {
        this.name = name
    }

    override val currentSurvey: Survey?
        get() = survey

    /**
     * Clears phone, password and name but keeps the survey, so a survey chosen earlier still
     * decides the next step.
     */
    override fun backToPhoneConfirmation() {
        setPhone(null)
        setPassword(null)
        setName(null)
        returnToStep(RegistrationStep.PHONE_CONFIRMATION)
    }

    override fun loadStoredPassword(): Single<String?> = credentialsStorage.loadPassword()

    override fun openPassword() {
        goToStep(RegistrationStep.PASSWORD)
    }

    override fun getCurrentOtpRequestTime(): Long = otpRequestTime

    override fun openName() {
        goToStep(RegistrationStep.NAME)
    }

    override val currentPassword: String?
        get() = password

    override val currentPhone: String?
        get() = phone

    /**
     * Chooses by the survey held now, not by whether SURVEY is listed in steps.
     */
    override fun openSurveyOrName() {
        if (survey != null) {
            goToStep(RegistrationStep.SURVEY)
        } else {
            openName()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Errors become "no survey", so the flow still starts; the progress callbacks are handed
        // to DelayedProgressSingleTransformer for the wait.
        val subscription = prepareSurvey()
            .onErrorReturnItem(ValueHolder(null))
            .compose(
                DelayedProgressSingleTransformer(
                    showProgress = { viewState.showProgress() },
                    hideProgress = { viewState.hideProgress() }
                )
            )
            .subscribe { surveyOrNull ->
                steps.add(RegistrationStep.PHONE)
                steps.add(RegistrationStep.PHONE_CONFIRMATION)
                steps.add(RegistrationStep.PASSWORD)
                // The SURVEY entry only affects the indicator count; openSurveyOrName decides
                // whether that screen is shown.
                if (surveyOrNull.value != null) {
                    steps.add(RegistrationStep.SURVEY)
                }
                steps.add(RegistrationStep.NAME)
                goToStep(RegistrationStep.PHONE)
            }
        // Registered through addDisposable so that the base presenter can dispose of this
        // subscription.
        addDisposable(subscription)
    }

    override fun setSurvey(survey: Survey?) {
        this.survey = survey
    }

    // What the step presenters read and report through RegistrationCoordinator.
    override fun getPassword(): String? = password

    override fun getSurvey(): Survey? = survey

    /**
     * Same as setSurvey.
     */
    override fun saveSurvey(survey: Survey?) = setSurvey(survey)

    /**
     * Finishing a step leads to the survey if one is held, otherwise to the name step.
     */
    override fun finish() = openSurveyOrName()
}
