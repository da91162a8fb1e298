/*
 * Builds Coil cache keys from URIs. android.resource URIs also get the night-mode bits of the
 * current configuration, so their light and dark variants get separate keys.
 */
package imagekeys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String? {
        return keyForUri(data as Uri, options)
    }

    fun keyForUri(uri: Uri, options: Options): String {
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
