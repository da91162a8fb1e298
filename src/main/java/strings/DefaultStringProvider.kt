/*
 * Resolves texts by resource id or by key, checking the translations map first and falling back to
 * resources forced into the given locale.
 */
package strings

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import ru.mibetec.base.strings.StringProvider
import java.util.Locale

/**
 * The app's texts in [locale]. A text the server translates, named like the string resource it
 * replaces, wins over the app's own resource. The map is read at each lookup, so a map that is
 * updated in place is followed.
 */
class DefaultStringProvider(
    private val translations: Map<String, String>,
    context: Context,
    override val locale: Locale,
) : StringProvider() {

    /**
     * A copy of the app configuration with only the locale changed, so lookups use that locale
     * whatever the device language is.
     */
    private val resources: Resources = context.createConfigurationContext(
        Configuration(context.resources.configuration).apply { setLocale(locale) }
    ).resources

    private val packageName = context.packageName

    /**
     * The translation key is the resource's entry name; an id with no resource makes
     * getResourceEntryName throw.
     */
    override fun getString(id: Int): String =
        translations[resources.getResourceEntryName(id)] ?: resources.getString(id)

    override fun findString(key: String): String? {
        translations[key]?.let { return it }
        val id = resources.getIdentifier(key, "string", packageName)
        // getIdentifier returns 0 when no string of that name exists, and that case becomes null
        // here.
        return if (id != 0) resources.getString(id) else null
    }
}
