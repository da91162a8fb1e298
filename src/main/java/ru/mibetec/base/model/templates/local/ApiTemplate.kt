package ru.mibetec.base.model.templates.local

/**
 * A text from the server with "{key}" placeholders, filled on the device from [params].
 */
data class ApiTemplate(
    val template: String,
    val params: List<ApiTemplateParam>,
)
