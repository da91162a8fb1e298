/*
 * Replaces "{key}" placeholders in server templates with formatted parameter values. All three
 * public methods funnel into fill. They differ in the date format, interval format and transformer
 * they pass, and in whether the text before the first placeholder is split off as a label.
 */
package templates

import android.text.SpannableStringBuilder
import currency.CurrencyFormatProvider
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.model.templates.local.ApiTemplateParam
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.SpanFormatter

/**
 * Fills server templates: each "{key}" becomes its parameter's value, dates in the given format,
 * money in the country's currency.
 */
class ApiTemplateFormatter(
    private val dateFormatter: DateFormatter2,
    private val currencyFormatProvider: CurrencyFormatProvider,
) {

    /**
     * Uses the medium date format, full intervals and no transformer.
     */
    fun format(template: ApiTemplate): CharSequence =
        fill(template.template, template, DateFormatter.Format.DATE_MEDIUM, DateFormatter.IntervalFormat.FULL, null)

    /**
     * The text before the first placeholder becomes the label, the filled rest the text; values are
     * passed through [stringTransformer].
     */
    fun format(
        apiTemplate: ApiTemplate,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat,
        stringTransformer: SpanFormatter?,
    ): LabeledText {
        val text = apiTemplate.template
        // Finds the earliest position of any parameter's placeholder; placeholders with no
        // matching parameter are ignored. If none is present, the whole template becomes the label
        // and the text is empty. For example, "Pickup {time}" gives the label "Pickup" and a text
        // filled from "{time}".
        val firstPlaceholder = apiTemplate.params
            .map { text.indexOf("{${it.key}}") }
            .filter { it >= 0 }
            .minOrNull() ?: text.length
        return LabeledText(
            text.substring(0, firstPlaceholder).trim(),
            fill(text.substring(firstPlaceholder), apiTemplate, format, intervalFormat, stringTransformer),
            false
        )
    }

    fun formatTemplate(
        apiTemplate: ApiTemplate,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat,
        stringTransformer: SpanFormatter?,
    ): CharSequence = fill(apiTemplate.template, apiTemplate, format, intervalFormat, stringTransformer)

    private fun fill(
        text: String,
        template: ApiTemplate,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat,
        stringTransformer: SpanFormatter?,
    ): CharSequence {
        val result = SpannableStringBuilder(text)
        // Parameters are applied in list order, so a value containing another parameter's
        // placeholder is expanded if that parameter comes later; with a = "{b}" and b = "x", "{a}"
        // turns into "x".
        template.params.forEach { param ->
            val placeholder = "{${param.key}}"
            var index = result.indexOf(placeholder)
            while (index >= 0) {
                // The value is formatted again for each occurrence; when there is no transformer
                // or it returns null, the plain value is inserted.
                val value = formatValue(param.value, format, intervalFormat)
                val replacement = stringTransformer?.format(value) ?: value
                result.replace(index, index + placeholder.length, replacement)
                // Searching resumes after the inserted text, so a value containing its own
                // placeholder is not expanded again.
                index = result.indexOf(placeholder, index + replacement.length)
            }
        }
        return result
    }

    /**
     * Numbers lose trailing zeros and are written plainly, so 12.500 gives "12.5" and 1E+3 gives
     * "1000". A TimeInterval gives two times joined by an unspaced en dash. The date-and-time
     * forms put the date, in the given format, before the time.
     */
    private fun formatValue(
        value: ApiTemplateParam.Value,
        format: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat,
    ): String = when (value) {
        is ApiTemplateParam.Value.Text -> value.string
        is ApiTemplateParam.Value.Number -> value.number.stripTrailingZeros().toPlainString()
        is ApiTemplateParam.Value.Money -> currencyFormatProvider.get().formatMoney(value.money)
        is ApiTemplateParam.Value.DateTimePrecise ->
            "${dateFormatter.format(format, value.dateTime, null)} ${dateFormatter.formatTime(value.dateTime, null)}"
        is ApiTemplateParam.Value.TimeInterval ->
            "${dateFormatter.formatTime(value.from, null)}–${dateFormatter.formatTime(value.to, null)}"
        is ApiTemplateParam.Value.DateTimeInterval -> when (intervalFormat) {
            // When both ends fall on the same local date, the date is written once, as "<date>
            // 10:00–12:00"; otherwise both ends are written in full around a spaced dash.
            DateFormatter.IntervalFormat.FULL ->
                if (value.from.toLocalDate() == value.to.toLocalDate()) {
                    "${dateFormatter.format(format, value.from, null)} " +
                        "${dateFormatter.formatTime(value.from, null)}–${dateFormatter.formatTime(value.to, null)}"
                } else {
                    "${dateFormatter.format(format, value.from, null)} ${dateFormatter.formatTime(value.from, null)} – " +
                        "${dateFormatter.format(format, value.to, null)} ${dateFormatter.formatTime(value.to, null)}"
                }
        }
    }
}
