/*
 * Builds an OverrideValuePresenter from the values stored in an OverrideValueFragment's arguments.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import presentation.PresenterProvider
import com.github.terrakok.cicerone.Router
import storage.FieldStorage

class OverrideValuePresenterFactory: PresenterProvider() {

    /**
     * Each !! throws if the fragment was not created through newInstance, because its arguments
     * then lack the key, type or value.
     */
    fun createPresenter(fragment: OverrideValueFragment, fieldStorage: FieldStorage, router: Router): OverrideValuePresenter {
        return OverrideValuePresenter(
            router = router,
            fieldStorage = fieldStorage,
            fieldKey = fragment.fieldKey!!,
            fieldType = fragment.fieldType!!,
            currentValue = fragment.currentValue!!,
        )
    }
}
