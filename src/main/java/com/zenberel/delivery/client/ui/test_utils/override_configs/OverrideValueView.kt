/*
 * Declares what the override editor's presenter can tell its screen: show a text or switch editor
 * for a field key and value, show the name of an unsupported type, or close with a result.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The editor of one overridden config field, as its presenter drives it.
 */
interface OverrideValueView : MvpView {
    @AddToEndSingle fun applyStringMode(fieldKey: String, fieldValue: String)
    @AddToEndSingle fun applyBooleanMode(fieldKey: String, fieldValue: Boolean)
    @AddToEndSingle fun showUnsupportedType(typeName: String)
    /**
     * The three display calls each replay their latest call, while closing is delivered only once.
     */
    @OneExecution fun closeWithResult()
}
