/*
 * Gathers the popup's string, color and style resource ids under short names, so its code refers
 * to them in one place.
 */
package ru.mibetec.ui.migration_popup

import com.zenberel.delivery.client.R

/**
 * The announced state has only a button text; the available and required states each have a title
 * and a button.
 */
object StringRes {
    val migration_popup_announced_button = R.string.migration_popup_announced_button
    val migration_popup_available_title = R.string.migration_popup_available_title
    val migration_popup_available_button = R.string.migration_popup_available_button
    val migration_popup_required_title = R.string.migration_popup_required_title
    val migration_popup_required_button = R.string.migration_popup_required_button
}

object ResIds {
    val appearance_content_accent = R.color.appearance_content_accent
    val appearance_content_dominant = R.color.appearance_content_dominant
    val appearance_background_primary = R.color.appearance_background_primary
}

object ThemeRes {
    val theme_light_migration_popup = R.style.theme_light_migration_popup
}
