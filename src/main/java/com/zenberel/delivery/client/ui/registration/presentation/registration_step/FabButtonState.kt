/*
 * NameFragment picks an icon per state and shows a spinner only for LOADING.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step

/**
 * The look of a step's round submit button: it takes clicks only while ACTIVE.
 */
enum class FabButtonState {
    ACTIVE,
    INACTIVE,
    LOADING,
}
