/*
 * Draws the screen's title bar from the design system's toolbar text style and background colour
 * on top of the Material top app bar; the back button exists only when showNavigationIcon is true,
 * and tapping it calls onBackPressed.
 */
package com.borzodelivery.base.ui.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.borzodelivery.base.ui.compose.theme.DesignTheme
import com.zenberel.delivery.client.R

/**
 * The screen's title bar; the back arrow calls [onBackPressed].
 */
@Composable
fun DesignTheme.TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    showNavigationIcon: Boolean = true,
    onBackPressed: () -> Unit = {}
) {
    androidx.compose.material.TopAppBar(
        title = { Text(text = title, style = typography.toolbar.primary) },
        modifier = modifier,
        backgroundColor = colors.background1,
        navigationIcon = if (showNavigationIcon) {
            {
                androidx.compose.material.IconButton(onClick = onBackPressed) {
                    // The null contentDescription leaves the icon itself without a spoken label.
                    androidx.compose.material.Icon(painterResource(R.drawable.ic_back), contentDescription = null)
                }
            }
        } else {
            null
        }
    )
}
