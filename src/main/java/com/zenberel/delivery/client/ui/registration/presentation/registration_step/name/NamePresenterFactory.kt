/*
 * Builds a NamePresenter for a NameFragment by finding the RegistrationCoordinator that the
 * registration steps share. It walks up the fragment's parent chain from the nearest parent
 * outward. At each level it checks the parent's Moxy presenter first and then the parent fragment
 * itself, and stops at the first match. The hosting activity is tried only when no ancestor
 * qualifies. If nothing implements the coordinator it throws, so the fragment must be attached
 * under a coordinator-backed host before this runs.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.RegistrationCoordinator
import ru.mibetec.base.strings.StringProvider
import presentation.PresenterProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.survey.SurveyProviderContract

class NamePresenterFactory : PresenterProvider() {
    fun createPresenter(
        fragment: NameFragment,
        strings: StringProvider,
        registrationProvider: AuthProviderContract,
        phoneFormatUtils: PhoneFormatUtils,
        appConfigProvider: AppConfigProvider2,
        surveyProvider: SurveyProviderContract,
    ): NamePresenter {
        // Look for the coordinator among parent fragments (or their presenters), then in the activity
        var parentFragment: Fragment? = fragment.parentFragment
        var coordinator: RegistrationCoordinator? = null
        while (parentFragment != null) {
            // Only BaseMoxyFragment and BaseMoxyBottomPanelFlowFragment expose a presenter here.
            // For any other fragment type this is null, and only the fragment's own type is
            // tested.
            val parentPresenter = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            // At the same level a presenter match wins over the fragment itself.
            if (parentPresenter is RegistrationCoordinator) {
                coordinator = parentPresenter
                break
            }
            if (parentFragment is RegistrationCoordinator) {
                coordinator = parentFragment
                break
            }
            parentFragment = parentFragment.parentFragment
        }
        if (coordinator == null) {
            coordinator = fragment.activity as? RegistrationCoordinator
                ?: throw IllegalStateException(
                    "Fragment ${fragment.javaClass.simpleName} has no parent coordinator of " +
                        "${RegistrationCoordinator::class.simpleName}",
                )
        }
        return NamePresenter(
            strings,
            coordinator,
            registrationProvider,
            phoneFormatUtils,
            appConfigProvider,
            surveyProvider,
        )
    }
}
