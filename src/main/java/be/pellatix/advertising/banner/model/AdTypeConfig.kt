package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Specifies the configuration for the ad to being displayed.
 * */
@Serializable
public class AdTypeConfig(
    public val banner: Boolean? = null,
    @SerialName("native") public val nativeAd: Boolean? = null,
    public val video: Boolean? = null,
) :
    Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdTypeConfig) return false

        if (banner != other.banner) return false
        if (nativeAd != other.nativeAd) return false
        if (video != other.video) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with null hashing as 0, so equal configs hash alike.
     */
    public override fun hashCode(): Int {
        var result = banner?.hashCode() ?: 0
        result = 31 * result + (nativeAd?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "AdTypeConfig(banner=$banner, native=$nativeAd, video=$video)"
    }

    /**
     * Each field is written as a presence flag (0 for null, 1 for set) followed by its value only
     * when set, e.g. banner=true, nativeAd=null, video=false writes 1,1,0,1,0.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        if (banner == null) {
            dest.writeInt(0) // false if banner is null
        } else {
            dest.writeInt(1) // true if banner is not null
            dest.writeInt(if (banner) 1 else 0) // write the actual boolean value
        }

        if (nativeAd == null) {
            dest.writeInt(0) // false if nativeAd is null
        } else {
            dest.writeInt(1) // true if nativeAd is not null
            dest.writeInt(if (nativeAd) 1 else 0) // write the actual boolean value
        }

        if (video == null) {
            dest.writeInt(0) // false if video is null
        } else {
            dest.writeInt(1) // true if video is not null
            dest.writeInt(if (video) 1 else 0) // write the actual boolean value
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AdTypeConfig> = AdTypeConfigCreator()
    }

    public class AdTypeConfigCreator : Parcelable.Creator<AdTypeConfig> {
        public override fun createFromParcel(parcel: Parcel): AdTypeConfig {
            // Reads back in constructor order banner, nativeAd, video; a 0 flag means null and
            // consumes no value int, so the order must match writeToParcel.
            return AdTypeConfig(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        public override fun newArray(size: Int): Array<AdTypeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
