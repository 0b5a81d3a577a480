/*
 * Carries the content context for the Plista config, with three optional lists of IAB categories,
 * through kotlinx.serialization and Android Parcels. writeToParcel writes two strings and then
 * three string lists, and ParcelCreator reads them back in that same order, so both sides must
 * change together.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ConfigServicePlistaContext(
    val contentUrl: String,
    val objectId: String,
    /** IAB categories for the application. */
    val appIabCategories: List<String>? = null,
    /** IAB categories for the section. */
    val sectionIabCategories: List<String>? = null,
    /** IAB categories for the page. */
    val pageIabCategories: List<String>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentUrl)
        out.writeString(objectId)
        // writeStringList records a null list as a length of -1. This keeps a null category list
        // apart from an empty one when it goes through the parcel.
        out.writeStringList(appIabCategories)
        out.writeStringList(sectionIabCategories)
        out.writeStringList(pageIabCategories)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigServicePlistaContext> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<ConfigServicePlistaContext> {
        override fun createFromParcel(parcel: Parcel) = ConfigServicePlistaContext(
            contentUrl = parcel.readString()!!,
            objectId = parcel.readString()!!,
            appIabCategories = parcel.createStringArrayList(),
            sectionIabCategories = parcel.createStringArrayList(),
            pageIabCategories = parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<ConfigServicePlistaContext>(size)
    }
}
