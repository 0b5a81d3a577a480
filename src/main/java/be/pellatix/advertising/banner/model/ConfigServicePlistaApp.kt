/*
 * Carries an app's details for the Plista config, both through kotlinx.serialization and across
 * Android Parcels. writeToParcel and ParcelCreator use the same four-string order, so a field that
 * is added or moved must change in both.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ConfigServicePlistaApp(
    /** The name of the app. */
    val name: String,
    /** A store link to the app. */
    val storeUrl: String,
    /** The package name of the app. */
    val bundle: String,
    /** The user agent. */
    val userAgent: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(storeUrl)
        out.writeString(bundle)
        out.writeString(userAgent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigServicePlistaApp> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<ConfigServicePlistaApp> {
        /**
         * Reads the strings in the order writeToParcel wrote them. The !! holds because each field
         * is a non-null String, so no null is ever written.
         */
        override fun createFromParcel(parcel: Parcel) = ConfigServicePlistaApp(
            name = parcel.readString()!!,
            storeUrl = parcel.readString()!!,
            bundle = parcel.readString()!!,
            userAgent = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ConfigServicePlistaApp>(size)
    }
}
