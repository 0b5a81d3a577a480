package nl.garnolin.mcdpg.amalia.player.common.playertype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a playable is: a video, or one of the audio kinds.
 */
public sealed interface PlaybackType : Parcelable {

    @Parcelize
    public data object Video : PlaybackType

    public sealed interface Audio : PlaybackType {

        @Parcelize
        public data object Radio : Audio

        @Parcelize
        public data object Podcast : Audio

        @Parcelize
        public data object Article : Audio
    }
}
