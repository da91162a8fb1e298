/*
 * Lets the flow ask for each step's screen without knowing the fragments; one method per
 * RegistrationStep, RegistrationScreens being the shown implementation.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import com.github.terrakok.cicerone.Screen

/**
 * Makes the screens of the registration steps.
 */
interface ScreenFactoryContract {
    fun phoneScreen(presetPhone: String?, customTitle: String?, customSubtitle: String?): Screen
    fun phoneConfirmationScreen(): Screen
    fun passwordScreen(): Screen
    fun surveyScreen(): Screen
    fun nameScreen(): Screen
}
