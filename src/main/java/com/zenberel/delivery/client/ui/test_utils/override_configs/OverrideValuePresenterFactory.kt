package com.zenberel.delivery.client.ui.test_utils.override_configs

import di.PresenterProvider
import r5.m_2
import storage.FieldStorage

class OverrideValuePresenterFactory: PresenterProvider() {

    /**
     * Throws NullPointerException if the fragment was not built through newInstance, because its
     * fields are still null.
     */
    fun createPresenter(fragment: OverrideValueFragment, fieldStorage: FieldStorage, router: m_2): OverrideValuePresenter {
        return OverrideValuePresenter(
            router = router,
            fieldStorage = fieldStorage,
            fieldKey = fragment.fieldKey!!,
            fieldType = fragment.fieldType!!,
            currentValue = fragment.currentValue!!,
        )
    }
}
