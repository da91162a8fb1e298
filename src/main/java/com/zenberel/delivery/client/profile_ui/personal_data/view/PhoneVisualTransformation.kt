/*
 * Formats a phone number for display in a Compose text field while keeping the cursor in step with
 * the raw text. filter asks PhoneFormatUtils for a formatted string. createTransformation then
 * walks the original characters, finds each one in order in the formatted text, and builds two
 * position tables that Transformation and PhoneOffsetMapping hand back to Compose. When formatting
 * yields null, the text is shown unchanged with an identity mapping. formatAndTransform builds the
 * same tables through a different formatter call, for use outside filter.
 */
package com.zenberel.delivery.client.profile_ui.personal_data.view

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import phoneformat.PhoneFormatUtils

class PhoneVisualTransformation(private val phoneFormatUtils: PhoneFormatUtils) :
    VisualTransformation {

    /**
     * Holds both strings and their position tables: originalToTransformed has one entry per
     * original character, while transformedToOriginal has one entry per formatted character up to
     * the last matched one.
     */
    data class Transformation(
        val original: String,
        val formatted: String,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    ) {
        fun mapTransformedToOriginal(offset: Int): Int {
            return when {
                // Compose asks for offsets up to and including the length. Offsets past the last
                // entry of the list map to the end of the other string.
                offset >= transformedToOriginal.size -> original.length
                else -> transformedToOriginal[offset]
            }
        }

        fun mapOriginalToTransformed(offset: Int): Int {
            return when {
                // Offsets at or past the end of the original, including the caret after the last
                // character, map to the end of the formatted string.
                offset >= original.length -> formatted.length
                else -> originalToTransformed[offset]
            }
        }
    }

    private class PhoneOffsetMapping(private val transformation: Transformation) : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int =
            transformation.mapOriginalToTransformed(offset)

        override fun transformedToOriginal(offset: Int): Int =
            transformation.mapTransformedToOriginal(offset)
    }

    override fun filter(annotatedString: AnnotatedString): TransformedText {
        val original = annotatedString.text
        val formatted = phoneFormatUtils.formatOrNull(original)
        if (formatted != null) {
            val transformation = createTransformation(original, formatted)
            if (transformation != null) {
                return TransformedText(
                    AnnotatedString(transformation.formatted),
                    PhoneOffsetMapping(transformation)
                )
            }
        }
        return TransformedText(annotatedString, OffsetMapping.Identity)
    }

    fun createTransformation(
        originalString: String,
        transformedString: String
    ): Transformation {
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()

        // part of the formatted string that has not been matched yet
        var remaining = transformedString
        // number of formatted characters already matched or skipped
        var tIndex = 0
        // Example: mapping "79161234567" onto "+7 916 123-45-67", '7' is found at index 1 of
        // remaining, so the leading '+' maps back to 0 and original index 0 maps to 1. Remaining
        // becomes " 916 123-45-67" with tIndex 2, so '9' maps to 3.
        originalString.forEachIndexed { index, c ->
            val matchIndex = remaining.indexOfFirst { it == c }
            // An original character absent from the rest of the formatted text takes the current
            // formatted position and consumes nothing from remaining.
            if (matchIndex < 0) {
                originalToTransformed.add(tIndex)
                return@forEachIndexed
            }
            // characters inserted by the formatting before the match map back to the previous original position
            (0 until matchIndex).forEach { _ ->
                transformedToOriginal.add(maxOf(0, index - 1))
            }
            transformedToOriginal.add(index)
            originalToTransformed.add(matchIndex + tIndex)

            val nextStart = matchIndex + 1
            remaining = remaining.substring(nextStart, remaining.length)
            tIndex += nextStart
        }

        return Transformation(
            original = originalString,
            formatted = transformedString,
            originalToTransformed = originalToTransformed,
            transformedToOriginal = transformedToOriginal
        )
    }

    fun formatAndTransform(originalString: String): Transformation? {
        // Returns null when the formatter cannot format the input.
        val formatted = phoneFormatUtils.formatOrNullFromOriginal(originalString) ?: return null
        return createTransformation(originalString, formatted)
    }

}
