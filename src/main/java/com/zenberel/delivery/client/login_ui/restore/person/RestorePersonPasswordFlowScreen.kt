/*
 * Makes the restore flow a Cicerone fragment screen that carries the starting phone and the result
 * callback into a new flow fragment.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.client.login_ui.person.RestorePasswordScreenFactory.RestoreResult
import com.github.terrakok.cicerone.androidx.FragmentScreen

class RestorePersonPasswordFlowScreen(
    private val phone: String?,
    private val onComplete: (RestoreResult) -> Unit
) : FragmentScreen {

    /**
     * The given FragmentFactory is not used; the fragment is built through newInstance.
     */
    override fun createFragment(factory: FragmentFactory) = RestorePersonPasswordFlowFragment.newInstance(
        phone = phone,
        onComplete = onComplete
    )
}
