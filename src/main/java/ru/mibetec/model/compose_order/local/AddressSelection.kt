/*
 * Carries one address choice for a point between screens as a Parcelable: writeToParcel flattens
 * the fields in a fixed order, and CREATOR reads them back in that same order.
 */
package ru.mibetec.model.compose_order.local

import android.os.Parcel
import android.os.Parcelable
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource
import ru.mibetec.model.compose_order.AddressSelectionType

/** The address picked for the point at [index], with the details given with it (null: not given). */
data class AddressSelection(
    val index: Int,
    val type: AddressSelectionType,
    val address: String,
    val location: GeoLocation?,
    val addressLine1: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val isApartmentEnabled: Boolean? = null,
    val apartmentNumber: String? = null,
    val courierInstructions: String? = null,
    val contactPhone: String? = null,
    val contactPersonName: String? = null,
    val isSmsEnabled: Boolean = false,
    val source: AddressSuggestionsSource? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel must read in exactly this order, field for field; a new field has to be
        // added at the same place in both.
        dest.writeInt(index)
        // Enums travel by name, so renaming a constant makes valueOf fail on parcels already
        // written.
        dest.writeString(type.name)
        dest.writeString(address)
        // GeoLocation goes through Java serialization, which needs it to be Serializable.
        dest.writeSerializable(location)
        dest.writeString(addressLine1)
        dest.writeString(entrance)
        dest.writeString(floor)
        // writeValue keeps null apart from false for this nullable flag; readValue gives it back
        // boxed.
        dest.writeValue(isApartmentEnabled)
        dest.writeString(apartmentNumber)
        dest.writeString(courierInstructions)
        dest.writeString(contactPhone)
        dest.writeString(contactPersonName)
        // Written as 1 or 0; any value other than 1 reads back as false.
        dest.writeInt(if (isSmsEnabled) 1 else 0)
        // A null source is written as a null string and read back as null.
        dest.writeString(source?.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressSelection> {
        /**
         * type and address are never null when written, so the !! reads throw only on a parcel
         * that writeToParcel didn't write.
         */
        override fun createFromParcel(source: Parcel) = AddressSelection(
            index = source.readInt(),
            type = AddressSelectionType.valueOf(source.readString()!!),
            address = source.readString()!!,
            location = source.readSerializable() as GeoLocation?,
            addressLine1 = source.readString(),
            entrance = source.readString(),
            floor = source.readString(),
            isApartmentEnabled = source.readValue(Boolean::class.java.classLoader) as Boolean?,
            apartmentNumber = source.readString(),
            courierInstructions = source.readString(),
            contactPhone = source.readString(),
            contactPersonName = source.readString(),
            isSmsEnabled = source.readInt() == 1,
            source = source.readString()?.let { AddressSuggestionsSource.valueOf(it) },
        )

        /**
         * The array comes back filled with nulls, as the Parcelable contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<AddressSelection>(size)
    }
}
