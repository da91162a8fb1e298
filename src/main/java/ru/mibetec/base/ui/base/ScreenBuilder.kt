/*
 * Declares a parcelable recipe that builds a flow's first Cicerone screen.
 */
package ru.mibetec.base.ui.base

import android.os.Parcelable
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Builds the first screen of a flow. Parcelable, so a flow keeps its builder in its arguments and
 * builds the screen again after recreation.
 */
interface ScreenBuilder : Parcelable {
    /**
     * TrivialFlowFragment calls this when its presenter first attaches.
     */
    fun build(): FragmentScreen
}
