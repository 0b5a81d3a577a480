/*
 * Holds four optional settings for a native ad and carries them as a Parcel, with
 * kotlinx.serialization as the other encoding. writeToParcel and Creator.createFromParcel must
 * agree on field order: two strings, a flagged float, then a string. Equality and hashing compare
 * all four fields and treat null as a value of its own.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class NativeAdConfig(val callToActionCharacterFilter: String? = null,
                     val callToActionDefaultText: String? = null,
                     val rendererId: Float? = null,
                     val fallbackProduct: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is NativeAdConfig) return false

        if (this.callToActionCharacterFilter != o.callToActionCharacterFilter) return false
        if (this.callToActionDefaultText != o.callToActionDefaultText) return false
        if (this.rendererId != o.rendererId) return false
        if (this.fallbackProduct != o.fallbackProduct) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so with only fallbackProduct set the result is just that
        // string's hash.
        var result = callToActionCharacterFilter?.hashCode() ?: 0
        result = 31 * result + (callToActionDefaultText?.hashCode() ?: 0)
        result = 31 * result + (rendererId?.hashCode() ?: 0)
        result = 31 * result + (fallbackProduct?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NativeAdConfig(" +
                "callToActionCharacterFilter=$callToActionCharacterFilter, " +
                "callToActionDefaultText=$callToActionDefaultText, " +
                "rendererId=$rendererId, " +
                "fallbackProduct=$fallbackProduct" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(callToActionCharacterFilter)
            writeString(callToActionDefaultText)
            // A leading int flags whether a float value follows
            rendererId.let {
                // writeString accepts null but writeFloat has no null form, so a missing
                // rendererId is sent as a 0 flag with nothing after it.
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(it)
                }
            }
            writeString(fallbackProduct)
        }
    }

    class Creator : Parcelable.Creator<NativeAdConfig> {
        override fun createFromParcel(parcel: Parcel): NativeAdConfig {
            // Reads in exactly the order writeToParcel wrote. A 0 flag skips readFloat, so a null
            // rendererId takes up one int and the next readString lands on fallbackProduct.
            return NativeAdConfig(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NativeAdConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAdConfig> = Creator()
    }
}
