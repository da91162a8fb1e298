/*
 * Describes a dialog screen by a fragment-manager tag and a factory method.
 */
package ru.mibetec.base.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory

/**
 * A screen shown over the current one as a dialog or bottom sheet; the tag names it in the
 * fragment manager so it can be found and closed again.
 */
interface Screen {
    /**
     * Defaults to the class's full name, so two screens of one class share a tag.
     */
    val tag: String
        get() = javaClass.name

    fun createFragment(factory: FragmentFactory): DialogFragment
}
