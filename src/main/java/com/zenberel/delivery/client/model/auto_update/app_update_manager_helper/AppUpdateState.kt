package com.zenberel.delivery.client.model.auto_update.app_update_manager_helper

/**
 * The update states that AppUpdateManagerHelper publishes; NONE is its starting state.
 */
enum class AppUpdateState { NONE, UPDATE_DOWNLOADING, UPDATE_DOWNLOADED, UPDATE_CANCELLED }
