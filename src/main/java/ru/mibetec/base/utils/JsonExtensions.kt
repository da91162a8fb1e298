/*
 * Nullable getters for org.json objects that return null when a key is missing or holds JSON null.
 * Other values go through JsonValueConverter. A builder fills a new object.
 */
package ru.mibetec.base.utils

import org.json.JSONObject

fun JSONObject.getStringOrNull(name: String): String? =
    if (this.isNull(name)) null else JsonValueConverter.toStr(this[name])

fun JSONObject.getIntOrNull(name: String): Int? =
    if (this.isNull(name)) null else JsonValueConverter.toInt(this[name])

fun JSONObject.getDoubleOrNull(name: String): Double? =
    if (this.isNull(name)) null else JsonValueConverter.toDouble(this[name])

fun JSONObject.getJsonObjectOrNull(name: String): JSONObject? =
    if (this.isNull(name)) null else this.getJSONObject(name)

fun buildJson(builder: JSONObject.() -> Unit): JSONObject {
    val json = JSONObject()
    json.builder()
    return json
}
