/*
 * Carries the fullscreen player's controls state as a Parcelable, defaulting to Hidden.
 * writeToParcel stores that state as one nested parcelable, and Creator reads it back in the same
 * order.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen

import android.os.Parcel
import android.os.Parcelable

import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

public data class VideoFullscreenResult(
    val controlsState: VideoPlayerControlsState = VideoPlayerControlsState.Hidden
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(controlsState, flags)
    }

    public class Creator : Parcelable.Creator<VideoFullscreenResult> {
        override fun createFromParcel(parcel: Parcel): VideoFullscreenResult {
            // Uses this class's class loader to resolve the nested VideoPlayerControlsState,
            // matching the single value writeToParcel wrote.
            return VideoFullscreenResult(
                parcel.readParcelable<VideoPlayerControlsState>(VideoFullscreenResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VideoFullscreenResult?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoFullscreenResult> = Creator()
    }
}
