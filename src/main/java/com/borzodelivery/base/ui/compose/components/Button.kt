/*
 * Themed Material buttons. The slot version maps ButtonStyle to a pair of DesignTheme colours and
 * passes everything else to Material's Button. The text version fills that slot with a single
 * Text.
 */
package com.borzodelivery.base.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.borzodelivery.base.ui.compose.theme.DesignTheme

/**
 * A filled button in the accent colour (primary) or an outlined-looking one on the surface
 * (secondary).
 */
class ButtonStyle private constructor(val filled: Boolean) {
    /**
     * These are the only two styles; the constructor is private, so no other style can be made.
     */
    companion object {
        val Primary = ButtonStyle(filled = true)
        val Secondary = ButtonStyle(filled = false)
    }
}

@Composable
fun DesignTheme.Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val colors = colors
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = if (style.filled) {
            ButtonDefaults.buttonColors(backgroundColor = colors.accent, contentColor = colors.onAccent)
        } else {
            // Secondary also goes through buttonColors and passes no border, so it differs from
            // primary only in its colours.
            ButtonDefaults.buttonColors(backgroundColor = colors.surface, contentColor = colors.accent)
        },
        content = content
    )
}

@Composable
fun DesignTheme.Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    enabled: Boolean = true
) {
    // Resolves to the slot overload above, since this call has the same DesignTheme receiver.
    Button(onClick = onClick, modifier = modifier, style = style, enabled = enabled) {
        // Color.Unspecified makes the text take the content colour the button provides, so it
        // follows both the style and the disabled state.
        Text(text = text, color = Color.Unspecified)
    }
}
