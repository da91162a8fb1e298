/*
 * Stores in JsonStorage whether the volume discount was shown on the form; shouldShowOnForm stays
 * true until markShownOnForm is first called.
 */
package ru.mibetec.ui.volume_discount

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.jsonstorage.booleanProperty
import ru.mibetec.model.volume_discount.VolumeDiscountShownState

class VolumeDiscountStorage(
    private val storage: JsonStorage
) : VolumeDiscountShownState {

    var volumeDiscountShowedOnForm: Boolean by booleanProperty(
        storage,
        "volumeDiscountShowedOnForm",
        false
    )

    override fun markShownOnForm() {
        volumeDiscountShowedOnForm = true
    }

    override fun shouldShowOnForm(): Boolean = !volumeDiscountShowedOnForm
}
