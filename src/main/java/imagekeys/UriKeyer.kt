package imagekeys

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2
import coil.util.l_2

class UriKeyer : Keyer {
    /**
     * Throws ClassCastException if data is not a Uri.
     */
    override fun key(data: Any, options: k_2): String? {
        return keyForUri(data as Uri, options)
    }

    /**
     * Android resource URIs get a configuration-derived suffix, since resources vary by
     * configuration; other schemes key on the plain URI string.
     */
    fun keyForUri(uri: Uri, options: k_2): String {
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${l_2.k(options.g().resources.configuration)}"
        } else {
            uri.toString()
        }
    }
}
