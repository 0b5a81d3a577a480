/*
 * Holds image dimensions, title and description length limits and a language code for a
 * recommendation service config. It can be built by kotlinx.serialization or passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ConfigServicePlistaRecommendation(
    val imageWidth: Int,
    val imageHeight: Int,
    val titleLength: Int,
    val descriptionLength: Int,
    val language: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four ints and then the language string in declaration order; createFromParcel
     * reads them back in exactly this order, so reordering either side silently swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeInt(titleLength)
        parcel.writeInt(descriptionLength)
        parcel.writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigServicePlistaRecommendation> = object : Parcelable.Creator<ConfigServicePlistaRecommendation> {
            // The language is asserted non-null with !!, so a parcel that holds a null string at
            // that position throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) =
                ConfigServicePlistaRecommendation(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                )

            // Android calls this to get a typed array of the given size, filled with nulls.
            override fun newArray(size: Int): Array<ConfigServicePlistaRecommendation?> =
                arrayOfNulls(size)
        }
    }
}
