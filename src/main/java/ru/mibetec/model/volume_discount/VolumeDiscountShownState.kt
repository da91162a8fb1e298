/*
 * Ask shouldShowOnForm first, then call markShownOnForm once the offer has been shown.
 */
package ru.mibetec.model.volume_discount

/** Remembers whether the volume discount offer was already shown on the order form. */
interface VolumeDiscountShownState {
    fun shouldShowOnForm(): Boolean
    fun markShownOnForm()
}
