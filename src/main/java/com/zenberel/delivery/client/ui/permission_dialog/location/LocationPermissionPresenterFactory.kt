/*
 * Builds the location permission presenter with the caller kind taken from the fragment, so the
 * fragment must already carry the arguments set by newInstance, or reading callerType throws.
 */
package com.zenberel.delivery.client.ui.permission_dialog.location

import presentation.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.strings.StringProvider

class LocationPermissionPresenterFactory : PresenterProvider() {
    fun create(
        fragment: LocationPermissionFragment,
        strings: StringProvider,
        router: Router
    ): LocationPermissionPresenter {
        return LocationPermissionPresenter(
            router = router,
            strings = strings,
            callerType = fragment.callerType
        )
    }
}
