/*
 * Describes a chapter by id, name and position strings, read from JSON under capitalised keys
 * through Gson and passed between Android components as a Parcelable.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Chapter(
    @SerializedName("Id") val id: String = "",
    @SerializedName("Name") val name: String,
    @SerializedName("Position") val position: String = ""
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; the !! assertions throw if
     * any slot holds null.
     */
    constructor(parcel: Parcel)
            : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            return Chapter(parcel)
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }
}
