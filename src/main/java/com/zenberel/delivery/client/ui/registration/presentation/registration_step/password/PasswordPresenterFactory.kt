/*
 * Creates the PasswordPresenter for a PasswordFragment and resolves the RegistrationCoordinator it
 * will share with the other registration steps. Ancestors are checked from the nearest parent
 * outward, each one first through its Moxy presenter and then as a fragment. The activity is
 * checked only after the whole chain fails. With no coordinator anywhere it throws
 * IllegalStateException naming the fragment class, so the fragment must already sit inside a
 * coordinator-backed host when this is called.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationCoordinator
import ru.mibetec.base.strings.StringProvider
import presentation.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract

class PasswordPresenterFactory : PresenterProvider() {
    fun createPresenter(
        fragment: PasswordFragment,
        strings: StringProvider,
        registrationProvider: AuthProviderContract,
        appConfigProvider: AppConfigProvider2,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        surveyProvider: SurveyProviderContract,
    ): PasswordPresenter {
        // Look for the coordinator among parent fragments (or their presenters), then in the activity
        var parentFragment: Fragment? = fragment.parentFragment
        var coordinator: RegistrationCoordinator? = null
        while (parentFragment != null) {
            // A presenter is read only from the two base fragment types. For others this is null,
            // and only the fragment's own type is tested.
            val parentPresenter = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            // When both would match at the same level, the presenter is chosen over the fragment.
            if (parentPresenter is RegistrationCoordinator) {
                coordinator = parentPresenter
                break
            }
            if (parentFragment is RegistrationCoordinator) {
                coordinator = parentFragment
                break
            }
            // Moves to the next ancestor. The loop ends once a top-level fragment with no parent
            // has been checked.
            parentFragment = parentFragment.parentFragment
        }
        if (coordinator == null) {
            coordinator = fragment.activity as? RegistrationCoordinator
                ?: throw IllegalStateException(
                    "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of " +
                        "${RegistrationCoordinator::class.simpleName}",
                )
        }
        return PasswordPresenter(
            strings,
            coordinator,
            registrationProvider,
            appConfigProvider,
            firebaseConfigProvider,
            surveyProvider,
        )
    }
}
