/*
 * Gives each downloadable document one dialog row with a localized title. The when covers every
 * subclass of the sealed class, so a new document kind won't compile until it has a title.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.flow

import app.resources.StringIds
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.ItemCodeDialog

/**
 * The rows of the download dialog: the title of each document, as the old order screen names
 * the same attachments.
 */
class DownloadDocumentsMapper(private val strings: StringProvider) {

    fun map(item: DownloadDocumentItem): ItemCodeDialog.Item {
        val title = when (item) {
            DownloadDocumentItem.Photos -> strings.getString(StringIds.attachment_primary_title)
            DownloadDocumentItem.Signature -> strings.getString(StringIds.attachment_secondary_title)
            is DownloadDocumentItem.Attachment -> "${strings.getString(StringIds.attachment_list_item_title)} ${item.index + 1}"
            DownloadDocumentItem.Comment -> strings.getString(StringIds.attachment_file_title)
        }
        return ItemCodeDialog.Item(title, null, false)
    }
}
