/*
 * Holds a parsed template response and lets it travel both as a Parcelable and as a Mappable
 * result. writeToParcel and Creator.createFromParcel must handle the same fields in the same
 * order: reduced as an int, tracking inline, a template count followed by each template, then
 * auth. The companion CREATOR is the field the Android Parcelable mechanism looks up.
 */
package com.pellatix.temptationsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pellatix.temptationsdk.data.network.Failure
import com.pellatix.temptationsdk.data.network.Mappable
import com.pellatix.temptationsdk.data.network.Result
import com.pellatix.temptationsdk.data.network.Success
import com.squareup.moshi.JsonClass

/**
 * This annotation pairs the class with TemplatesResponseRawJsonAdapter for Moshi.
 */
@JsonClass(generateAdapter = true)
class TemplatesResponseRaw(
        val reduced: Boolean,
        val tracking: Tracking,
        val templates: Array<Template>,
        val auth: String
) : Mappable<TemplatesResponseRaw>, Parcelable {

    /**
     * Builds a fresh instance with the same field values, including the same templates array, and
     * wraps it in Success when isValid passes, which it does because isValid returns true.
     */
    override fun mapToResult(): Result<TemplatesResponseRaw> =
            if (isValid()) Success(
                    TemplatesResponseRaw(
                            reduced,
                            tracking,
                            templates,
                            auth
                    )
            ) else Failure(Exception("no such case"))

    override fun isValid(): Boolean = true

    /**
     * With no templates (a paid reader) the first template shows as null.
     */
    override fun toString(): String =
            "Reduced = $reduced, \nTracking = ${tracking.id}" +
                    "\nTemplates.size = ${templates.count()}" +
                    "\n-------\nFIRST TEMPLATE CONTENT:\n ${templates.firstOrNull()}" +
                    "\n-------\nAuth = $auth"


    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(if (reduced) 1 else 0)
        // Tracking is written without a class-name header, so the reading side must call
        // Tracking.CREATOR directly instead of readParcelable.
        tracking.writeToParcel(parcel, flags)
        val count = templates.count()
        // The count is written first so that createFromParcel can size its array before reading;
        // for example 3 is followed by three templates.
        writeInt(count)
        repeat(count) {
            // writeParcelable records each template's class name, which is read back using this
            // class's class loader.
            writeParcelable(templates[it], flags)
        }
        writeString(auth)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TemplatesResponseRaw> {
        override fun createFromParcel(parcel: Parcel): TemplatesResponseRaw {
            val reduced = parcel.readInt() != 0
            val tracking = Tracking.CREATOR.createFromParcel(parcel)
            val count = parcel.readInt()
            val templates = arrayOfNulls<Template>(count)
            for (i in 0 until count) {
                templates[i] = parcel.readParcelable(TemplatesResponseRaw::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return TemplatesResponseRaw(reduced, tracking, templates as Array<Template>, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TemplatesResponseRaw?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplatesResponseRaw> = Creator()
    }
}
