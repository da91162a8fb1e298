/*
 * Holds the app-wide palette; reading it before it is set makes lateinit throw.
 */
package theme

import com.borzodelivery.base.ui.compose.theme.Palette

/**
 * The colour palette of this build, chosen before the first screen is drawn.
 */
object ThemeConfig {
    lateinit var palette: Palette
}
