/*
 * Draws a drawable resource with no content description, so accessibility services treat it as
 * decorative.
 */
package com.borzodelivery.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.borzodelivery.base.ui.compose.theme.DesignTheme

@Composable
fun DesignTheme.Image(@DrawableRes image: Int, modifier: Modifier = Modifier) {
    androidx.compose.foundation.Image(painterResource(image), contentDescription = null, modifier = modifier)
}
