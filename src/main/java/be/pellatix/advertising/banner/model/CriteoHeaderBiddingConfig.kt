/*
 * Holds an optional placement id and a list of sizes, serializable with kotlinx and passable
 * through an Android Parcel. writeToParcel writes the id, then the size count, then each size in
 * turn, and CREATOR reads them back in that same order, so both sides must change together.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CriteoHeaderBiddingConfig(
    val placementIdAndroid: String? = null,
    val sizes: List<Size> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placementIdAndroid)
        // The count tells the reader how many Size entries follow; an empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(sizes.size)
        sizes.forEach { sz -> sz.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CriteoHeaderBiddingConfig> =
            object : Parcelable.Creator<CriteoHeaderBiddingConfig> {
                override fun createFromParcel(parcel: Parcel): CriteoHeaderBiddingConfig? {
                    return CriteoHeaderBiddingConfig(
                        parcel.readString(),
                        (0 until parcel.readInt()).map {
                            Size.CREATOR.createFromParcel(
                                parcel
                            )
                        })
                }

                override fun newArray(size: Int): Array<CriteoHeaderBiddingConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
