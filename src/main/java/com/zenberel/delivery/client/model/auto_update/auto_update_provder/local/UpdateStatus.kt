/*
 * Whether the last check found a newer build to offer.
 */
package com.zenberel.delivery.client.model.auto_update.auto_update_provder.local

enum class UpdateStatus { AVAILABLE, UP_TO_DATE }
