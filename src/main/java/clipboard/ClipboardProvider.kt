/*
 * Copies plain text to the system clipboard with no label, replacing the previous primary clip.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts text on the system clipboard.
 */
class ClipboardProvider(private val context: Context) {

    fun copy(text: String) {
        // The clipboard service is fetched on each copy rather than held.
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
