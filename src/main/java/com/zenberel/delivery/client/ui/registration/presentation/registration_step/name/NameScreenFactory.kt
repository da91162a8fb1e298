package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import androidx.fragment.app.FragmentFactory
import navigation.ScreenFactory

class NameScreenFactory : ScreenFactory {
    /**
     * The given FragmentFactory is not used; the fragment comes from NameFragment.create().
     */
    override fun createFragment(factory: FragmentFactory): NameFragment =
        NameFragment.create()
}
