/*
 * Stores a required width and height as floats and carries them through a Parcel as two bare
 * floats, width first. There is no null flag because neither value can be null.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
 class Size(
         val width: Float,
         val height: Float
) : Parcelable {
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is Size) return false

        // compareTo uses the total float order, so NaN equals NaN and -0.0 differs from 0.0, which
        // keeps equals in step with Float.hashCode above.
        if (this.width.compareTo(o.width) != 0) return false
        if (this.height.compareTo(o.height) != 0) return false

        return true
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeFloat(width)
            writeFloat(height)
        }
    }

    class Creator : Parcelable.Creator<Size> {
        /**
         * Argument order matches writeToParcel, so the first float read is the width.
         */
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(
                    parcel.readFloat(),
                    parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = Creator()
    }
}
