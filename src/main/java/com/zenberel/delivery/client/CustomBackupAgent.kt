/*
 * Backs up app data through the Android backup helper. requestBackup only tells the BackupManager
 * that data changed, and the system decides when the backup runs.
 */
package com.zenberel.delivery.client

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupManager
import android.content.Context

/**
 * Backs up the app's settings; App asks for a backup whenever the signed-in user changes.
 */
class CustomBackupAgent : BackupAgentHelper() {
    companion object {
        fun requestBackup(context: Context) {
            BackupManager(context).dataChanged()
        }
    }
}
