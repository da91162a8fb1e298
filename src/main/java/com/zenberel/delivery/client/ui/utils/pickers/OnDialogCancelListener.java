/*
 * A callback with no arguments for when a picker dialog is closed.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

/**
 * Told when a picker dialog is closed.
 */
public interface OnDialogCancelListener {
    void onCanceled();
}
