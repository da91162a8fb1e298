/*
 * Gives the navigation library a screen that creates a new, argument-free PhonePromptFragment.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class PhonePromptFragmentFactory : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): PhonePromptFragment {
        return PhonePromptFragment.create()
    }
}
