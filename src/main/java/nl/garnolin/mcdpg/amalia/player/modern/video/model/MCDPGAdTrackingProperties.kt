/*
 * Carries four optional ad targeting strings across a Parcel, as the tracking parameters do when
 * they write it.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The reader's ad targeting values that the host app hands to the video player.
 */
public data class MCDPGAdTrackingProperties(
    val advertisingId: String? = null,
    val cxsenseSeg: String? = null,
    val cxsenseSegM: String? = null,
    val dmpId: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the order createFromParcel reads them back, so changing one order
     * without the other swaps values. Null fields survive, since writeString and readString both
     * allow null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(advertisingId)
        parcel.writeString(cxsenseSeg)
        parcel.writeString(cxsenseSegM)
        parcel.writeString(dmpId)
    }

    public companion object CREATOR : Parcelable.Creator<MCDPGAdTrackingProperties> {
        override fun createFromParcel(parcel: Parcel): MCDPGAdTrackingProperties =
            MCDPGAdTrackingProperties(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MCDPGAdTrackingProperties?> = arrayOfNulls(size)
    }
}
