/*
 * Holds the editing logic for one overridden value. On first attach it picks a mode from the
 * field's Class and collects staged edits. On save it writes the edit to FieldStorage, on reset it
 * clears the value there, and either way it then closes the screen.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import storage.FieldStorage

class OverrideValuePresenter(
    private val router: Router,
    private val fieldStorage: FieldStorage,
    private val fieldKey: String,
    private val fieldType: Class<*>,
    private val currentValue: Any,
) : BaseMoxyPresenter<OverrideValueView>() {

    /**
     * TYPE stays in place for unsupported types, which makes save write nothing.
     */
    private var mode: OverrideValueMode = OverrideValueMode.TYPE
    private val pendingValues = mutableMapOf<String, Any>()


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The check uses exact Class equality. In Kotlin, Boolean::class.java is the primitive
        // boolean class.
        if (fieldType == Boolean::class.java) {
            mode = OverrideValueMode.BOOLEAN
            viewState.applyBooleanMode(fieldKey, fieldValue = currentValue as Boolean)
        } else if (fieldType == String::class.java) {
            mode = OverrideValueMode.STRING
            viewState.applyStringMode(fieldKey, fieldValue = currentValue as String)
        } else {
            viewState.showUnsupportedType(typeName = fieldType.typeName)
        }
    }

    fun stageValue(key: String, value: Any) {
        pendingValues[key] = value
    }

    /**
     * Only a value staged for fieldKey is written, so saving with no edits leaves storage
     * unchanged. The result is posted before router.exit, so it is already set when the screen is
     * gone.
     */
    fun save() {
        when (mode) {
            OverrideValueMode.STRING -> {
                pendingValues[fieldKey]?.let {
                    fieldStorage.setValue(fieldKey, it as String)
                }
            }
            OverrideValueMode.BOOLEAN -> {
                pendingValues[fieldKey]?.let {
                    fieldStorage.setValue(fieldKey, it as Boolean)
                }
            }
            else -> {}
        }
        viewState.closeWithResult()
        router.exit()
    }

    fun resetValue() {
        fieldStorage.clearValue(fieldKey)
        viewState.closeWithResult()
        router.exit()
    }
}
