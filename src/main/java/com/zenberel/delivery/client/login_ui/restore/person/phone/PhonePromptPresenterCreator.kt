/*
 * Builds a PhonePromptPresenter and picks as its coordinator the first PhoneStepListener found by
 * walking up from the fragment. At each parent level the parent's presenter is tested before the
 * parent fragment itself. If no parent matches, the host activity is used; failing that, the call
 * throws. The fragment must already be attached when this runs, since its parentFragment and
 * activity are read.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

import androidx.fragment.app.Fragment
import ru.mibetec.base.strings.StringProvider
import phoneformat.PhoneFormatUtils
import presentation.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.client.model.auth.AuthProviderContract

class PhonePromptPresenterCreator : PresenterProvider() {
    fun createPresenter(
        strings: StringProvider,
        fragment: PhonePromptFragment,
        authProvider: AuthProviderContract,
        phoneFormatUtils: PhoneFormatUtils
    ): PhonePromptPresenter {
        // The nearest parent fragment (or its presenter) acting as coordinator, else the activity
        val coordinator: PhoneStepListener = run {
            // Example: the fragment sits in A, which sits in B; neither A nor its presenter is a
            // listener, but B's presenter is, so B's presenter is returned even if B itself is
            // also a listener.
            var parentFragment: Fragment? = fragment.parentFragment
            while (parentFragment != null) {
                // A parent of neither base type yields a null presenter, so only the test on the
                // fragment itself applies to it.
                val parentPresenter = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                    ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
                if (parentPresenter is PhoneStepListener) {
                    return@run parentPresenter
                }
                if (parentFragment is PhoneStepListener) {
                    return@run parentFragment
                }
                parentFragment = parentFragment.parentFragment
            }
            // error throws IllegalStateException with a message naming the fragment class,
            // including when the activity is null.
            fragment.activity as? PhoneStepListener
                ?: error(
                    "Fragment " + fragment.javaClass.simpleName +
                        " has no parent coordinator of " + PhoneStepListener::class.simpleName
                )
        }
        return PhonePromptPresenter(
            strings = strings,
            coordinator = coordinator,
            authProvider = authProvider,
            phoneFormatUtils = phoneFormatUtils
        )
    }
}
