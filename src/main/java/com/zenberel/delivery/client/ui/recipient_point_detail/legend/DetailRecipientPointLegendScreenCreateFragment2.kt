package com.zenberel.delivery.client.ui.recipient_point_detail.legend

/**
 * Does nothing when invoked; it has no side effects.
 */
internal val legendScreenNoOpCallback: () -> Unit = {}
