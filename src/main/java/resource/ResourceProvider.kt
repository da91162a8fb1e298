/*
 * Reads raw resources as text.
 */
package resource

import android.content.Context
import androidx.annotation.RawRes

/**
 * Files bundled with the app in its resources.
 */
class ResourceProvider(private val context: Context) {
    /**
     * Reads the whole file into memory; use closes the stream even on failure.
     */
    fun readRawText(@RawRes id: Int): String =
        context.resources.openRawResource(id).bufferedReader().use { it.readText() }
}
