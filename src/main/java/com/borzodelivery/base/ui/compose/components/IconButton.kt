/*
 * An icon button drawn from a drawable resource, always tinted with the theme's primary colour.
 */
package com.borzodelivery.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.borzodelivery.base.ui.compose.theme.DesignTheme

@Composable
fun DesignTheme.IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int
) {
    androidx.compose.material.IconButton(onClick = onClick, modifier = modifier) {
        // contentDescription is null, so accessibility services get no label for the icon.
        Icon(painterResource(icon), contentDescription = null, tint = colors.primary)
    }
}
