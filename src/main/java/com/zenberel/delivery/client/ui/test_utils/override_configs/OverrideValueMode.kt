/*
 * Each constant pairs with one of OverrideValueView's display calls: applyStringMode,
 * applyBooleanMode and showUnsupportedType.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

/**
 * Which editor the override screen shows: a text field, a switch, or only the type name for types
 * it cannot edit.
 */
enum class OverrideValueMode {
    STRING,
    BOOLEAN,
    TYPE,
}
