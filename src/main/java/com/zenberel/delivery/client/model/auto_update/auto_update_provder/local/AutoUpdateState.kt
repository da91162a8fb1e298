package com.zenberel.delivery.client.model.auto_update.auto_update_provder.local

/**
 * The outcome of one check; AutoUpdateProvider sets pendingUpdate null exactly when status is
 * UP_TO_DATE.
 */
data class AutoUpdateState(val status: UpdateStatus, val pendingUpdate: PendingUpdate?)
