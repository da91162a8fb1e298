package ru.mibetec.base.utils

import android.util.Patterns

/**
 * True for a well-formed e-mail address such as "shop@example.com".
 */
fun isValidEmail(text: CharSequence): Boolean =
    text.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
