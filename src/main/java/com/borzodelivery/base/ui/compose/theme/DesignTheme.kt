/*
 * Gathers the design system's values. Colours are built from the build's palette on every read,
 * while text styles and shapes are single shared instances. The palette comes from ThemeConfig. If
 * that has not been set yet, reading it throws UninitializedPropertyAccessException and the
 * default palette is used instead. Colors combines the palette's two accent colours with fixed
 * neutral colours that are the same for every build. TextStyles derives the weight and emphasis
 * variants from one font size.
 */
package com.borzodelivery.base.ui.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ThemeConfig

/**
 * The app's design system: colours (from the build's [Palette]), text styles and shapes. Its
 * composables (Theme, Button, TextField...) are declared as extensions of this object.
 */
object DesignTheme {

    /**
     * Read on every access and never cached, so a palette set after an earlier read takes effect
     * on the next read.
     */
    val palette: Palette
        get() = try {
            ThemeConfig.palette
        } catch (e: UninitializedPropertyAccessException) {
            Palette.DEFAULT
        }

    /**
     * A new Colors object is built on each read, which is why Theme copies it into a local once.
     */
    val colors: Colors
        get() = Colors(palette)

    val typography = Typography()

    val shapes = Shapes()
}

/**
 * Only accent and onAccent depend on the palette. content1 and textSecondary are the same values
 * as primary and secondary.
 */
class Colors(palette: Palette) {
    val accent: Color = palette.accent
    val onAccent: Color = palette.onAccent
    val primary = Color(0xFF212121)
    val secondary = Color(0xFF757575)
    val content1 = primary
    val background1 = Color(0xFFFFFFFF)
    val surface = Color(0xFFF5F5F5)
    val error = Color(0xFFC62828)
    val textSecondary = secondary
    val cardBackground = Color(0xFFFFFFFF)
}

/**
 * One text size in its variants: by weight (regular, medium) and by emphasis (the colour of
 * primary, secondary and tertiary text).
 */
class TextStyles(size: Int) {
    private val base = TextStyle(fontSize = size.sp)
    val regular = base.copy(fontWeight = FontWeight.Normal)
    val medium = base.copy(fontWeight = FontWeight.Medium)
    /**
     * The emphasis variants are built on regular, so all of them have normal weight; medium
     * carries no colour of its own.
     */
    val primary = regular.copy(color = Color(0xFF212121))
    val secondary = regular.copy(color = Color(0xFF757575))
    val tertiary = regular.copy(color = Color(0xFF9E9E9E))
}

class Typography {
    val headline = TextStyles(22)
    val toolbar = TextStyles(20)
    val title = TextStyles(18)
    val subtitle = TextStyles(16)
    val subheading = TextStyles(16)
    val body = TextStyles(14)
    val description = TextStyles(14)
    val caption = TextStyles(12)
    val footnote = TextStyles(11)
}

class Shapes {
    val small = RoundedCornerShape(8.dp)
    val medium = RoundedCornerShape(12.dp)
    val card = RoundedCornerShape(12.dp)
    /**
     * The percent-based form: 50 rounds each corner by half the shorter side, which gives a pill
     * or a circle.
     */
    val badge = RoundedCornerShape(50)
}
