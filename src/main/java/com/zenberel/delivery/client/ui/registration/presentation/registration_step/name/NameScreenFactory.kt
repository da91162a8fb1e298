/*
 * Cicerone screen that builds a new NameFragment each time it is opened, without using the
 * supplied FragmentFactory.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class NameScreenFactory : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): NameFragment =
        NameFragment.create()
}
