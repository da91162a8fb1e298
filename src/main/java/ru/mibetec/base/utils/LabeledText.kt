/*
 * Label and value for HighlightTextStyler, with a colon after the label by default.
 */
package ru.mibetec.base.utils

data class LabeledText(val label: CharSequence,
                       val text: CharSequence,
                       val separateWithDoubleColon: Boolean = true)
