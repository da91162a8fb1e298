/*
 * Turns an ApiTemplate into a JSON string and back with Gson, sending ApiTemplateParam.Value
 * fields through ValueTypeAdapter.
 */
package ru.mibetec.base.model.templates.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class TemplateJsonConverter {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ApiTemplateParam.Value::class.java, ValueTypeAdapter())
        .create()

    fun toJson(template: ApiTemplate?): String {
        // A null template becomes the empty string, and fromJson turns that back into null.
        return template?.let { gson.toJson(template) } ?: ""
    }

    fun fromJson(json: String?): ApiTemplate? {
        return json
            ?.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, ApiTemplate::class.java) }
    }
}
