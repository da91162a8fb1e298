/*
 * Implemented by RestorePersonPasswordScreens; the code and password screens need a non-null
 * phone, the phone screen none.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import com.github.terrakok.cicerone.Screen

/**
 * The steps of the person password restore flow.
 */
interface ScreenFactoryContract {
    fun createPhoneScreen(): Screen

    fun createCodeScreen(phone: String): Screen

    fun createPasswordScreen(phone: String): Screen
}
