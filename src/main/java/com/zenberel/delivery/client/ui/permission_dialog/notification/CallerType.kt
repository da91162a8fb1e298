package com.zenberel.delivery.client.ui.permission_dialog.notification

/**
 * Which screen asks for notification access; stored by ordinal in the dialog's arguments, and the
 * key under which a made request is remembered.
 */
enum class CallerType { MAIN_ACTIVITY, DETAILS_ORDERS_FRAGMENT }
