/*
 * Host callbacks of the migration popup: openMessenger gets a message id, and openUrl gets the
 * link to open.
 */
package ru.mibetec.ui.migration_popup

/**
 * What the popup asks of its host: open the in-app link (chat), the store to download the new app,
 * or a web link, and go on routing once the popup is dismissed.
 */
interface MigrationPopupListener {
    fun openMessenger(messageId: String)
    fun openStore()
    fun openUrl(url: String)
    fun onStartRouting()
}
