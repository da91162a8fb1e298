package ru.mibetec.base.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Utility to build pretty formatted SpannableStringBuilders
 *
 * @param labelColor the color used for the label part of the text
 * @param textColor  the color used for the data part of the text
 */
class HighlightTextStyler(private val labelColor: Int, private val textColor: Int) {

    /**
     * Creates beautifully colored label + value text
     *
     * @param firstColorPhrase   Label text that will be colored
     * @param secondColorPhrase  Value text to be colored
     * @param separateWithDoubleColon Whether a ':' is put after the label or not
     * @return a spannable string builder containing the colorized text
     */
    fun buildLabeledText(
        firstColorPhrase: CharSequence,
        secondColorPhrase: CharSequence,
        separateWithDoubleColon: Boolean
    ): SpannableStringBuilder {
        // Layout is the label, an optional ':', one space, then the value.
        val style = SpannableStringBuilder()
        style.append(firstColorPhrase)
        if (separateWithDoubleColon) {
            style.append(":")
        }
        style.append(" ")
        style.append(secondColorPhrase)
        // The value color covers the whole string; the label span is added after it, so the label
        // span overrides it at the start.
        style.setSpan(ForegroundColorSpan(textColor), 0, style.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The end is label length plus one, so the ':' or the space also gets the label color;
        // with label "Name", indices 0 to 4 ("Name:") are label-colored.
        style.setSpan(ForegroundColorSpan(labelColor), 0, firstColorPhrase.length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return style
    }

    fun buildLabeledText(labeledText: LabeledText): SpannableStringBuilder {
        return buildLabeledText(labeledText.label, labeledText.text, labeledText.separateWithDoubleColon)
    }

    /**
     * Highlights certain part of the text.
     * Note that the highlighted text is expected to present in the full text.
     *
     * @param fullText text that should be shown
     * @param textToStyle the text that should be highlighted
     * @return Spannable string builder that should be put into TextView
     */
    fun highlightText(fullText: String, textToStyle: String): SpannableStringBuilder {
        // Empty textToStyle colors all of fullText with textColor. Empty fullText shows
        // textToStyle in labelColor. Otherwise fullText is in labelColor, with the match in bold
        // and textColor.
        return when {
            fullText.isNotEmpty() && textToStyle.isEmpty() -> {
                val styledText = SpannableStringBuilder(fullText)
                styledText.setSpan(ForegroundColorSpan(textColor), 0, fullText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                styledText
            }
            // Also reached when both strings are empty, which yields an empty builder.
            fullText.isEmpty() -> {
                val style = SpannableStringBuilder(textToStyle)
                style.setSpan(ForegroundColorSpan(labelColor), 0, textToStyle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                style
            }
            else -> {
                // Returned style
                val style = SpannableStringBuilder(fullText)

                style.setSpan(ForegroundColorSpan(labelColor), 0, style.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                try {
                    // Case-sensitive search for the first occurrence only; later matches stay
                    // unstyled.
                    val indexOfFormattedText = fullText.indexOf(textToStyle, 0, false)
                    // With no match, the whole text stays in labelColor and nothing is bold.
                    if (indexOfFormattedText != -1) {
                        val endIndexOfFormattedText = indexOfFormattedText + textToStyle.length
                        style.setSpan(StyleSpan(Typeface.BOLD), indexOfFormattedText, endIndexOfFormattedText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        style.setSpan(
                            ForegroundColorSpan(textColor),
                            indexOfFormattedText,
                            endIndexOfFormattedText,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    // On any failure, the result is plain labelColor text with no highlight.
                    val styledText = SpannableStringBuilder(fullText)
                    styledText.setSpan(
                        ForegroundColorSpan(labelColor), 0, fullText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return styledText
                }
                style
            }
        }

    }
}
