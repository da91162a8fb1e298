/*
 * Builds the notification permission presenter from the given router, string provider and
 * permission provider, with the caller kind taken from the fragment. The fragment must have been
 * made through newInstance, because callerType calls requireArguments and throws when no arguments
 * are set.
 */
package com.zenberel.delivery.client.ui.permission_dialog.notification

import presentation.PresenterProvider
import permissions.PermissionProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.strings.StringProvider

class NotificationPermissionPresenterFactory : PresenterProvider() {
    fun create(
        fragment: NotificationPermissionFragment,
        strings: StringProvider,
        router: Router,
        permissionProvider: PermissionProvider
    ): NotificationPermissionPresenter {
        return NotificationPermissionPresenter(
            router = router,
            strings = strings,
            permissionProvider = permissionProvider,
            callerType = fragment.callerType
        )
    }
}
