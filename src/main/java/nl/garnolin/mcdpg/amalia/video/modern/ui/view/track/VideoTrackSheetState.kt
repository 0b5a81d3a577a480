/*
 * Models whether the track sheet is hidden or shown and, when shown, which kind of track list it
 * offers.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.track

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack

sealed interface VideoTrackSheetState {
    data object Hidden : VideoTrackSheetState

    /**
     * Each subtype narrows tracks to its own track kind, so code that matches on the subtype gets
     * the narrower list type.
     */
    sealed class Visible(open val tracks: List<AmaliaVideoTrack>) : VideoTrackSheetState {
        data class Subtitles(override val tracks: List<AmaliaVideoTrack.Subtitle>) : Visible(tracks)
        data class Quality(override val tracks: List<AmaliaVideoTrack.Video>) : Visible(tracks)
    }
}
