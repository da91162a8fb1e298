/*
 * Reordering these constants changes which steps count as earlier when going back.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step

/**
 * The steps of the registration flow, in the flow's order: going back compares their ordinals.
 */
enum class RegistrationStep {
    PHONE,
    PHONE_CONFIRMATION,
    PASSWORD,
    SURVEY,
    NAME,
}
