/*
 * Wraps one optional memory threshold so it can cross component boundaries as a Parcel and be
 * encoded through kotlinx.serialization. The parcel form is an int flag followed by the float only
 * when a value is present, and createFromParcel reads it back the same way.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PerformanceConfig(val memoryThreshold: Float? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is PerformanceConfig) return false

        if (this.memoryThreshold != o.memoryThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        // A null threshold hashes to 0, the same as a threshold of 0.0, but equals still tells the
        // two apart.
        return memoryThreshold?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PerformanceConfig(memoryThreshold=$memoryThreshold)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int flags whether a float value follows
        memoryThreshold.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(it)
            }
        }
    }

    class Creator : Parcelable.Creator<PerformanceConfig> {
        override fun createFromParcel(parcel: Parcel): PerformanceConfig {
            // For example, a null threshold is written as the single int 0, so readFloat is never
            // called here.
            return PerformanceConfig(
                    if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<PerformanceConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerformanceConfig> = Creator()
    }
}
