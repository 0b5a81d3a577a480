/*
 * Wraps an optional Criteo config so it can be serialized with kotlinx or sent through an Android
 * Parcel, where a null config is encoded by a leading int flag.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HeaderBiddingConfig(
    val criteo: CriteoHeaderBiddingConfig? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a missing criteo config and 1 means its fields follow; createFromParcel
        // reads the flag first, then the nested config only when the flag is nonzero.
        if (criteo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            criteo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR
                : Parcelable.Creator<HeaderBiddingConfig> = object : Parcelable.Creator<HeaderBiddingConfig> {
            override fun createFromParcel(parcel: Parcel): HeaderBiddingConfig? {
                return HeaderBiddingConfig(if (parcel.readInt() == 0) null else CriteoHeaderBiddingConfig.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<HeaderBiddingConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
