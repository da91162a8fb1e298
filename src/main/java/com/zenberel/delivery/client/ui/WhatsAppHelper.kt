/*
 * Builds a wa.me link from the phone's digits and starts the app that handles it.
 */
package com.zenberel.delivery.client.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a WhatsApp chat with the number (digits only, as wa.me expects); false when nothing can
 * open it.
 */
fun Context.openWhatsAppChat(phone: String): Boolean {
    // For example, "+7 (900) 123-45" gives "790012345", and a phone with no digits at all returns
    // false.
    val digits = phone.filter { it.isDigit() }
    if (digits.isEmpty()) return false
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
