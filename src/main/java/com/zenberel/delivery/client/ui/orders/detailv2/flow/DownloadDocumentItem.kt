/*
 * A closed set of documents. Only Attachment carries data, an index into the order's list, and the
 * other kinds are single shared objects.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.flow

/**
 * A document of an order that the client can download: the point photos, the signature, one of
 * the attached files (by its index in the order's list), or the order's external document.
 */
sealed class DownloadDocumentItem {
    object Photos : DownloadDocumentItem()

    object Signature : DownloadDocumentItem()

    data class Attachment(val index: Int) : DownloadDocumentItem()

    object Comment : DownloadDocumentItem()
}
