/*
 * Runs a blocking OkHttp call on the io scheduler and writes the body into cache/documents. The
 * result is the saved File, ready for DocumentHelper.openDocument.
 */
package com.zenberel.delivery.client.model.document

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads an order's documents (waybills, receipts, photos) into the app's cache, where
 * [DocumentHelper] can open them.
 */
class DocumentRepository(
    private val context: Context,
    private val client: OkHttpClient = OkHttpClient(),
) {

    /**
     * The file behind the url, downloaded again on each call; the name is the url's last segment.
     */
    fun downloadDocument(url: String): Single<File> = Single.fromCallable {
        val directory = File(context.cacheDir, DIRECTORY).apply { mkdirs() }
        val name = Uri.parse(url).lastPathSegment?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() && it != "." && it != ".." } ?: "document"
        // Two urls with the same last segment write to the same file, and the later download
        // overwrites the earlier one.
        val file = File(directory, name)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Document download failed: HTTP ${response.code}")
            val body = response.body ?: throw IOException("Document download failed: no body")
            file.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        file
    }.subscribeOn(Schedulers.io())

    companion object {
        /** The cache folder shared with the app's file provider. */
        const val DIRECTORY = "documents"
    }
}
