/*
 * Builds a parameter DTO from an org.json JSONObject and converts its "value" into a Gson
 * JsonElement whose shape depends on the "type" field. Scalars become JsonPrimitive, and both
 * interval types become a JsonObject whose fields are each copied as a string. A missing value
 * yields null, while an unrecognised type throws.
 */
package ru.mibetec.base.model.templates.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.json.JSONObject
import ru.mibetec.base.utils.getDoubleOrNull
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getJsonObjectOrNull
import ru.mibetec.base.utils.getStringOrNull
import com.google.gson.annotations.SerializedName as ApiName

data class ApiTemplateParamDto(
    @field:ApiName("key") val key: String?,
    @field:ApiName("type") val type: String?,
    @field:ApiName("value") val value: JsonElement?,
) {

    constructor(obj: JSONObject): this(
        key = obj.getStringOrNull("key"),
        type = obj.getStringOrNull("type"),
        value = parseValue(obj)
    )

    private companion object {
        private fun parseValue(obj: JSONObject): JsonElement? {
            // Unlike key and type in the constructor, getString here throws when "type" is absent,
            // so such an object cannot be constructed.
            return when (obj.getString("type")) {
                "text", "money", "datetime" -> obj.getStringOrNull("value")?.let { JsonPrimitive(it) }
                "integer" -> obj.getIntOrNull("value")?.let { JsonPrimitive(it) }
                "float" -> obj.getDoubleOrNull("value")?.let { JsonPrimitive(it) }
                "datetime_interval", "time_interval" -> parseObjectValue(obj)
                else -> error("Unknown value type: ${obj.getString("type")}")
            }
        }

        private fun parseObjectValue(obj: JSONObject): JsonElement? {
            val valueJson = obj.getJsonObjectOrNull("value") ?: return null
            return JsonObject().apply {
                valueJson.keys().forEach {
                    addProperty(it, valueJson.getString(it))
                }
            }
        }
    }
}
