/*
 * Exposes the JSONObject constructor of ApiTemplateParamDto as a reusable function object.
 */
package ru.mibetec.base.model.templates.remote

import org.json.JSONObject

internal object ApiTemplateParamDtoMapper : (JSONObject) -> ApiTemplateParamDto {
    override fun invoke(it: JSONObject) = ApiTemplateParamDto(it)
}
