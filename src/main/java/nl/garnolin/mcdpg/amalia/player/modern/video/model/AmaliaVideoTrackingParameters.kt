package nl.garnolin.mcdpg.amalia.player.modern.video.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * What tracking needs to know of a video play: how it started, in which player mode, the player
 * session it belongs to and the ad targeting values.
 */
public data class AmaliaVideoTrackingParameters(
    val startingMethod: AmaliaVideoStartingMethod,
    val playerPlaybackMode: AmaliaVideoPlayerPlaybackMode,
    val adProperties: MCDPGAdTrackingProperties? = null,
    val playerSessionId: String = UUID.randomUUID().toString(),
    val subsequentPlay: Boolean = false,
) : Parcelable {

    /**
     * The parameters of the next video in the same player session.
     */
    public fun copyNextPlay(startingMethod: AmaliaVideoStartingMethod): AmaliaVideoTrackingParameters =
        copy(startingMethod = startingMethod, subsequentPlay = true)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startingMethod.name)
        parcel.writeString(playerPlaybackMode.name)
        parcel.writeParcelable(adProperties, flags)
        parcel.writeString(playerSessionId)
        parcel.writeInt(if (subsequentPlay) 1 else 0)
    }

    public companion object CREATOR : Parcelable.Creator<AmaliaVideoTrackingParameters> {
        override fun createFromParcel(parcel: Parcel): AmaliaVideoTrackingParameters =
            AmaliaVideoTrackingParameters(
                startingMethod = AmaliaVideoStartingMethod.valueOf(parcel.readString()!!),
                playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.valueOf(parcel.readString()!!),
                adProperties = parcel.readParcelable(MCDPGAdTrackingProperties::class.java.classLoader),
                playerSessionId = parcel.readString()!!,
                subsequentPlay = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<AmaliaVideoTrackingParameters?> = arrayOfNulls(size)
    }
}
