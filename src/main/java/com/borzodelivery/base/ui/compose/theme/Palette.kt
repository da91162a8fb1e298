/*
 * Lists the brand palettes a build can pick from, each giving only an accent colour and the colour
 * drawn on it.
 */
package com.borzodelivery.base.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * The accent colours of a build's brand; the rest of the design colours are shared.
 */
enum class Palette(val accent: Color, val onAccent: Color) {
    DEFAULT(Color(0xFF1E88E5), Color.White),
    PINK(Color(0xFFE91E63), Color.White);

    /**
     * fromName matches names exactly, case included, so "pink" falls back to DEFAULT, as null
     * does.
     */
    companion object {
        /**
         * An unknown name gives the default palette.
         */
        fun fromName(name: String?): Palette = values().firstOrNull { it.name == name } ?: DEFAULT
    }
}
