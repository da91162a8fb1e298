/*
 * Shows a snackbar in the fragment's view; requireView throws when the fragment has no view.
 */
package ru.mibetec.base.ui.snackbar

import androidx.fragment.app.Fragment

fun Fragment.showSnackbar(text: CharSequence, style: SnackbarPlus.Style) {
    SnackbarPlus.make(requireView(), style, text).show()
}
