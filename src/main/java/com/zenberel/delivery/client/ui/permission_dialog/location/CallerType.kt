package com.zenberel.delivery.client.ui.permission_dialog.location

/**
 * Which screen asks for location access; stored by ordinal in the dialog's arguments.
 */
enum class CallerType { ORDER_FORM }
