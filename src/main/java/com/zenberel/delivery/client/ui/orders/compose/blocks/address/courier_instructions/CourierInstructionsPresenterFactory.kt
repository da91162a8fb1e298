/*
 * Creates the courier-instructions presenter from the form fetched out of the nearest
 * ComposeOrderRootFragment ancestor's formSharedReferenceHolder. The fragment's address index and
 * listener are passed in next to the injected services. Unlike AddressBlockFactory, this factory
 * walks up the whole fragment tree instead of expecting the root as the direct parent.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions

import currency.CurrencyFormatProvider
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.base.strings.StringProvider

class CourierInstructionsPresenterFactory {

    fun createPresenter(
        strings: StringProvider,
        fragment: CourierInstructionsFragment,
        globalErrorHandler: GlobalApiErrorHandlerContract,
        appConfigProvider: AppConfigProvider2,
        authProvider: AuthProviderContract,
        currencyFormatProvider: CurrencyFormatProvider
    ): CourierInstructionsPresenter {
        // get() is called once, when the presenter is created, and the presenter keeps the value
        // returned at that moment.
        return CourierInstructionsPresenter(
            findRootFragment(fragment).formSharedReferenceHolder.get(),
            fragment.addressIndex,
            strings,
            fragment.listener,
            globalErrorHandler,
            appConfigProvider,
            authProvider,
            currencyFormatProvider,
        )
    }

    /**
     * This walks up one parent per call and returns the first ComposeOrderRootFragment it meets,
     * which may be the argument itself. For example, an instructions fragment inside an address
     * fragment inside the root is resolved after two recursive steps.
     */
    fun findRootFragment(currentFragment: Fragment): ComposeOrderRootFragment {
        if (currentFragment is ComposeOrderRootFragment) {
            return currentFragment
        } else {
            // Checking the parent first means a missing root fails with IllegalStateException, and
            // the message names the class that was searched for.
            check(currentFragment.parentFragment != null) { "Cannot find ${ComposeOrderRootFragment::class.java.simpleName} in hierarchy" }
            return findRootFragment(currentFragment.requireParentFragment())
        }
    }
}
