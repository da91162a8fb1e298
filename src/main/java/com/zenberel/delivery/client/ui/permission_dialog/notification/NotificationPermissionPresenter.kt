/*
 * Drives the notification dialog. It fills the texts on the first attach, records through
 * PermissionProvider that the permission was asked for, and closes the dialog through the router
 * once the user denies or the fragment reports the request's result or cancellation.
 */
package com.zenberel.delivery.client.ui.permission_dialog.notification

import permissions.PermissionProvider
import app.resources.StringIds
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.strings.StringProvider

class NotificationPermissionPresenter(
    private val router: Router,
    private val strings: StringProvider,
    private val permissionProvider: PermissionProvider,
    private val callerType: CallerType
) : BaseMoxyPresenter<NotificationPermissionView>() {

    fun onPermissionResult(){
        router.exit()
    }

    fun onPermissionCancelled(){
        router.exit()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(strings.getString(StringIds.notificationPermissionTitle))
        viewState.setMessage(strings.getString(StringIds.notificationPermissionMessage))
        viewState.setPositiveButtonText(strings.getString(StringIds.notificationPermissionAllow))
        viewState.setNegativeButtonText(strings.getString(StringIds.notificationPermissionDeny))
    }

    fun onAllowClick() {
        // Only the MAIN_ACTIVITY caller is recorded before the request; other callers go straight
        // to the view. The dialog closes later, in onPermissionResult or onPermissionCancelled.
        when (callerType){
            CallerType.MAIN_ACTIVITY -> permissionProvider.markPermissionRequested(callerType)
            else -> Unit
        }
        viewState.requestPermission()
    }

    fun onDenyClick() {
        // Unlike Allow, Deny records the request for every caller kind.
        permissionProvider.markPermissionRequested(callerType)
        router.exit()
    }
}
