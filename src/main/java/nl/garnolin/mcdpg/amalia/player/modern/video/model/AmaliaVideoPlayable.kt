/*
 * Holds one playable video item: display metadata, the content to load, playback options, skin,
 * auth, production and tracking data. It implements Parcelable by hand, so writeToParcel and the
 * CREATOR must handle the same fields in the same order, and each read must use the same call type
 * as its write. The content is a sealed PlayableContent, either a video URL with an optional ad
 * tag or an ad tag alone. Each variant has its own CREATOR.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

import android.os.Parcel
import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable

public data class AmaliaVideoPlayable(
    override val mediaId: String,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val imageUrl: String? = null,
    override val isLive: Boolean = false,
    override val isPremium: Boolean = false,
    override val type: PlaybackType.Video = PlaybackType.Video,
    val playableContent: PlayableContent,
    val playbackOptions: PlaybackOptions,
    val duration: Long = 0L,
    val skinType: AmaliaVideoSkinType = AmaliaVideoSkinType.BRAND,
    val authLevel: AuthLevel? = null,
    val production: ProductionInfo? = null,
    val trackingParameters: AmaliaVideoTrackingParameters? = null,
) : AmaliaPlayable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format, because createFromParcel reads positionally in
     * exactly this sequence. Any new field must be added at the same place on both sides.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(imageUrl)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeParcelable(type, flags)
        // writeParcelable also records the concrete class name, so the reader can find the right
        // PlayableContent variant's CREATOR through the class loader.
        parcel.writeParcelable(playableContent, flags)
        // PlaybackOptions and ProductionInfo both go through Java serialization, and the reader
        // casts the result back, so these types must stay Serializable.
        parcel.writeSerializable(playbackOptions)
        parcel.writeLong(duration)
        // The skin is stored by its enum constant name. valueOf on the reading side throws
        // IllegalArgumentException if that name no longer exists.
        parcel.writeString(skinType.name)
        parcel.writeParcelable(authLevel, flags)
        parcel.writeSerializable(production)

        // Tracking parameters are written inline rather than with writeParcelable, so a 0/1
        // presence flag comes first. The reader calls AmaliaVideoTrackingParameters.CREATOR
        // directly only when it sees 1.
        if (trackingParameters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackingParameters.writeToParcel(parcel, flags)
        }
    }

    public companion object CREATOR : Parcelable.Creator<AmaliaVideoPlayable> {
        public override fun createFromParcel(parcel: Parcel): AmaliaVideoPlayable {
            // Arguments are positional and follow the constructor's order. Each !! read throws a
            // NullPointerException if the parcel holds null where a non-null field is expected.
            return AmaliaVideoPlayable(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(AmaliaVideoPlayable::class.java.classLoader)!!,
                parcel.readParcelable(AmaliaVideoPlayable::class.java.classLoader)!!,
                parcel.readSerializable() as PlaybackOptions,
                parcel.readLong(),
                AmaliaVideoSkinType.valueOf(parcel.readString()!!),
                parcel.readParcelable(AmaliaVideoPlayable::class.java.classLoader),
                parcel.readSerializable() as ProductionInfo?,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    AmaliaVideoTrackingParameters.CREATOR.createFromParcel(parcel)
                },
            )
        }

        public override fun newArray(size: Int): Array<AmaliaVideoPlayable?> {
            return arrayOfNulls(size)
        }
    }

    public sealed interface PlayableContent : Parcelable {
        public data class Video(val videoUrl: String, val adTagUrl: String? = null) : PlayableContent {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(videoUrl)
                parcel.writeString(adTagUrl)
            }

            public companion object CREATOR : Parcelable.Creator<Video> {
                public override fun createFromParcel(parcel: Parcel): Video {
                    return Video(parcel.readString()!!, parcel.readString())
                }

                public override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
        }

        public data class AdPlayableContent(
            val adTagUrl: String,
        ) : PlayableContent {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Replaces the generated data class string and prints the variant as Ad(adTagUrl=...).
             */
            override fun toString(): String {
                return "Ad(adTagUrl=$adTagUrl)"
            }

            public override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(adTagUrl)
            }

            public companion object CREATOR : Parcelable.Creator<AdPlayableContent> {
                public override fun createFromParcel(parcel: Parcel): AdPlayableContent {
                    return AdPlayableContent(parcel.readString()!!)
                }

                public override fun newArray(size: Int): Array<AdPlayableContent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
