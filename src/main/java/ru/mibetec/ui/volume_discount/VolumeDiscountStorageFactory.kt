/*
 * Builds the shown-state storage on the "volume_discount_ui" sub-storage and exposes it only as
 * VolumeDiscountShownState.
 */
package ru.mibetec.ui.volume_discount

import com.borzodelivery.base.jsonstorage.JsonStorage
import ru.mibetec.model.volume_discount.VolumeDiscountShownState

class VolumeDiscountStorageFactory {
    fun createStorage(storage: JsonStorage): VolumeDiscountShownState {
        return VolumeDiscountStorage(
            storage.subStorage("volume_discount_ui")
        )
    }
}
