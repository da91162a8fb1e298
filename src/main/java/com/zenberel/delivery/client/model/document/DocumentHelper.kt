/*
 * Turns a local file into a content uri through FileProvider under the authority
 * "<package>.documents". It guesses the MIME type from the extension and fires ACTION_VIEW with a
 * read grant, so the viewer app can open a file it has no access to.
 */
package com.zenberel.delivery.client.model.document

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens a downloaded document in an app that can show it.
 */
object DocumentHelper {

    /**
     * False when no app on the device opens files of this type.
     */
    fun openDocument(context: Context, file: File): Boolean {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".documents", file)
        // MimeTypeMap keys are lowercase, hence lowercase(); an unknown or missing extension falls
        // back to PDF.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/pdf"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
