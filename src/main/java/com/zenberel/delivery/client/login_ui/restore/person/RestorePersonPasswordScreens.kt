/*
 * Hands out the Cicerone screens of the person password restore flow. The login asks for the
 * flow's own screen, passing an optional phone and a callback for the restore result, and the flow
 * then asks for one screen per step. The code and password steps pass the given phone to their
 * fragments' newInstance inside a FragmentScreen lambda, so a fresh fragment is built each time
 * the screen opens; the phone step takes nothing.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.login_ui.person.RestorePasswordScreenFactory
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptFragment
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptFragmentFactory
import com.zenberel.delivery.client.login_ui.restore.person.sms_code.SmsCodeFragment

/**
 * The person password restore flow, as the login opens it, and the screens of its steps.
 */
class RestorePersonPasswordScreens : RestorePasswordScreenFactory, ScreenFactoryContract {
    override fun createRestorePasswordScreen(phone: String?, onResult: (RestorePasswordScreenFactory.RestoreResult) -> Unit) =
        RestorePersonPasswordFlowScreen(phone, onResult)

    override fun createPhoneScreen(): Screen = PhonePromptFragmentFactory()

    override fun createCodeScreen(phone: String): Screen = FragmentScreen { SmsCodeFragment.newInstance(phone) }

    override fun createPasswordScreen(phone: String): Screen = FragmentScreen { NewPasswordPromptFragment.newInstance(phone) }
}
