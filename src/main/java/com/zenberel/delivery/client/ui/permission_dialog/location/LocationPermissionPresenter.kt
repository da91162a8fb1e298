/*
 * Fills the location dialog's texts from string resources on the first view attach and turns the
 * Allow and Deny clicks into navigation.
 */
package com.zenberel.delivery.client.ui.permission_dialog.location

import app.resources.StringIds
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.strings.StringProvider

class LocationPermissionPresenter(
    private val router: Router,
    private val strings: StringProvider,
    private val callerType: CallerType
) : BaseMoxyPresenter<LocationPermissionView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(strings.getString(StringIds.locationPermissionTitle))
        viewState.setMessage(strings.getString(StringIds.locationPermissionMessage))
        viewState.setPositiveButtonText(strings.getString(StringIds.locationPermissionAllow))
        viewState.setNegativeButtonText(strings.getString(StringIds.locationPermissionDeny))
    }

    fun onAllowClick() {
        // Closes the dialog first and then asks the view to open location settings; Deny only
        // closes it.
        router.exit()
        viewState.requestPermission()
    }

    fun onDenyClick() {
        router.exit()
    }
}
