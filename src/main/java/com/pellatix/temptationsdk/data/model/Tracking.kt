/*
 * Moshi reads the tracking block by its snake_case keys, while the class writes its own Parcelable
 * code. writeToParcel and createFromParcel must keep the same field order, since a parcel is read
 * back by position.
 */
package com.pellatix.temptationsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The tracking block of a resolve response; its id is sent back on the next resolve.
 */
@JsonClass(generateAdapter = true)
data class Tracking(
    val id: String,
    @Json(name = "metering_count") val meteringCount: String? = null,
    @Json(name = "rule_reference") val ruleReference: String? = null,
    @Json(name = "content_access_category") val contentAccessCategory: String? = null,
    @Json(name = "content_access_category_rule") val contentAccessCategoryRule: String? = null,
    @Json(name = "user_access_category") val userAccessCategory: String? = null,
    @Json(name = "user_access_category_rule") val userAccessCategoryRule: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order here must match the reads in createFromParcel; a new field goes at the same place
        // in both.
        parcel.writeString(id)
        parcel.writeString(meteringCount)
        parcel.writeString(ruleReference)
        parcel.writeString(contentAccessCategory)
        parcel.writeString(contentAccessCategoryRule)
        parcel.writeString(userAccessCategory)
        parcel.writeString(userAccessCategoryRule)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Tracking> {
        /**
         * id is read with !! because it is non-null; a parcel whose first string is null throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): Tracking = Tracking(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Tracking?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracking> = Creator()
    }
}
