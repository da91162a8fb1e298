/*
 * Builds each registration step's Cicerone screen. Four steps are FragmentScreens with fixed
 * string keys whose fragments are made only when Cicerone creates them; the name step's Screen
 * comes whole from NameScreenFactory.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.name.NameScreenFactory
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.password.PasswordFragment
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone.PhoneFragment
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation.PhoneConfirmationFragment
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.survey.SurveyFragment

/**
 * The screens of the registration steps, each under its own key, so the flow can go back to one.
 */
class RegistrationScreens : ScreenFactoryContract {
    /**
     * Only the phone step takes values, passed unchanged to PhoneFragment.create; each may be
     * null.
     */
    override fun phoneScreen(presetPhone: String?, customTitle: String?, customSubtitle: String?): Screen =
        FragmentScreen("registration_phone") { PhoneFragment.create(presetPhone, customTitle, customSubtitle) }

    /**
     * The confirmation fragment gets no arguments and is built with its plain constructor.
     */
    override fun phoneConfirmationScreen(): Screen = FragmentScreen("registration_phone_confirmation") { PhoneConfirmationFragment() }

    override fun passwordScreen(): Screen = FragmentScreen("registration_password") { PasswordFragment.create() }

    /**
     * Reached only when the remote config turns surveys on and the server asks for one.
     */
    override fun surveyScreen(): Screen = FragmentScreen("registration_survey") { SurveyFragment() }

    /**
     * No key is given here, and a new NameScreenFactory is built on each call.
     */
    override fun nameScreen(): Screen = NameScreenFactory()
}
