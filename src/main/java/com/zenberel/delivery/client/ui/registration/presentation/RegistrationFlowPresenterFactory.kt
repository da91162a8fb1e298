/*
 * Builds a RegistrationFlowPresenter and gives it the fragment's own Cicerone router as the flow's
 * inner router. It also passes on the fragment's initialPhone, customTitle and customSubtitle,
 * which the presenter uses only for the phone screen. All other dependencies pass straight through
 * unchanged.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.client.model.auth.local.CredentialsStorage
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract
import ru.mibetec.base.strings.StringProvider
import presentation.PresenterProvider

class RegistrationFlowPresenterFactory : PresenterProvider() {
    /**
     * Each call builds a new presenter and reads the fragment's router and values at call time, so
     * they must be set before this is called.
     */
    fun createPresenter(
        fragment: RegistrationFlowFragment,
        screenFactory: ScreenFactoryContract,
        authProvider: AuthProviderContract,
        credentialsStorage: CredentialsStorage,
        appConfigProvider: AppConfigProvider2,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        surveyProvider: SurveyProviderContract,
        otpRetriever: OtpRetriever,
        strings: StringProvider
    ) = RegistrationFlowPresenter(
        innerRouter = fragment.cicerone.router,

        otpRetriever = otpRetriever,
        screenFactoryContract = screenFactory,
        authProvider = authProvider,
        firebaseConfigProvider = firebaseConfigProvider,
        appConfigProvider = appConfigProvider,
        surveyProvider = surveyProvider,
        credentialsStorage = credentialsStorage,
        strings = strings,

        initialPhone = fragment.initialPhone,
        customTitle = fragment.customTitle,
        customSubtitle = fragment.customSubtitle
    )
}
