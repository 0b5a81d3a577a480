/*
 * Models advanced JavaScript ad configs as a sealed class, and kotlinx.serialization picks the
 * subtype by its serial name, here "interscroller". Each subtype implements Parcelable by hand.
 * The interscroller config carries one nullable offset, which defaults to 0 when the field is
 * missing from serialized input, while an explicit null stays null.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JavascriptAdvancedAds : Parcelable {
    @Serializable
    @SerialName("interscroller")
    data class InterscrollerAdConfig(
        val androidInterscrollerOffset: Int? = 0
    ): JavascriptAdvancedAds() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Encodes the nullable int as a presence flag followed by the value: an offset of 120
         * writes 1 and then 120, and a null offset writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            androidInterscrollerOffset?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InterscrollerAdConfig> =
                object : Parcelable.Creator<InterscrollerAdConfig> {
                    override fun createFromParcel(parcel: Parcel) =
                        InterscrollerAdConfig(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                parcel.readInt()
                            }
                        )

                    // Android calls this to get a typed array of the given size, filled with
                    // nulls.
                    override fun newArray(size: Int): Array<InterscrollerAdConfig?> =
                        arrayOfNulls(size)
                }
        }
    }
}
