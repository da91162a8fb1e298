package com.zenberel.delivery.client.ui.registration.presentation.registration_step

/**
 * The registration steps in flow order; RegistrationFlowPresenter.returnToStep relies on the
 * ordinals following this order.
 */
enum class RegistrationStep {
    PHONE,
    PHONE_CONFIRMATION,
    PASSWORD,
    SURVEY,
    NAME,
}
