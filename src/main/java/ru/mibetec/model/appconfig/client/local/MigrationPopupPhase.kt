/*
 * Each phase pairs a title string resource id with a description string resource id, in that
 * constructor order. The declaration order ANNOUNCED, AVAILABLE, REQUIRED sets the ordinals, so
 * comparing ordinals follows the stages.
 */
package ru.mibetec.model.appconfig.client.local

import com.zenberel.delivery.client.R

/**
 * The stages of moving users to the new app: announced, the new app available, then required;
 * each with the texts shown when the popup brings none of its own.
 */
enum class MigrationPopupPhase(val titleRes: Int, val descriptionRes: Int) {
    ANNOUNCED(R.string.migration_popup_announced_text_title, R.string.migration_popup_announced_text_description),
    AVAILABLE(R.string.migration_popup_available_text_title, R.string.migration_popup_available_text_description),
    REQUIRED(R.string.migration_popup_required_text_title, R.string.migration_popup_required_text_description),
}
