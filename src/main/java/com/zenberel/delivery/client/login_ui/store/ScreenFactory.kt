package com.zenberel.delivery.client.login_ui.store

import com.github.terrakok.cicerone.Screen

/**
 * Screens the store login opens.
 */
internal interface ScreenFactory {
    /**
     * The screen that asks for the store's e-mail and hands it to [onEmailEntered].
     */
    fun of(onEmailEntered: (String) -> Unit): Screen
}
