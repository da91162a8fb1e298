/*
 * Cicerone screen that builds the login fragment through its newInstance factory and ignores the
 * supplied FragmentFactory.
 */
package com.zenberel.delivery.client.login_ui

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class LoginFragmentFactory : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): LoginFragment {
        return LoginFragment.newInstance()
    }
}
