/*
 * Carries the migration popup between screens as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and createFromParcel reads them back in that same order.
 */
package ru.mibetec.model.migration_popup.local

import android.os.Parcel
import android.os.Parcelable
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

/**
 * The popup that moves users to the new app. Null texts fall back to the phase's own texts.
 */
data class MigrationPopup(
    val phase: MigrationPopupPhase,
    val imageUrl: String,
    val title: String?,
    val description: String?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?,
) : Parcelable {

    /**
     * The write order must match createFromParcel: the phase by name, then imageUrl, then the four
     * optional texts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phase.name)
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(primaryButtonText)
        dest.writeString(secondaryButtonText)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MigrationPopup> {
        /**
         * Phase and imageUrl are read with !! because writeToParcel always writes them non-null;
         * valueOf throws if the name matches no phase.
         */
        override fun createFromParcel(source: Parcel) = MigrationPopup(
            MigrationPopupPhase.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MigrationPopup>(size)
    }
}
