/*
 * Maps the design system's colours onto a light Material colour set and provides it to the
 * content, so Material components inside use the build's accent.
 */
package com.borzodelivery.base.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Draws [content] with the design system's colours.
 */
@Composable
fun DesignTheme.Theme(content: @Composable () -> Unit) {
    // Read once, since each access to colors builds a new Colors object.
    val colors = colors
    MaterialTheme(
        colors = lightColors(
            primary = colors.accent,
            onPrimary = colors.onAccent,
            secondary = colors.accent,
            background = colors.background1,
            surface = colors.background1,
            error = colors.error
        ),
        content = content
    )
}
