package nl.garnolin.mcdpg.amalia.player.modern.video.model

/**
 * The subtitle and quality tracks the playing video offers.
 */
public data class AmaliaVideoTracks(
    val subtitleTracks: List<AmaliaVideoTrack.Subtitle>,
    val videoTracks: List<AmaliaVideoTrack.Video>,
) {
    public companion object {
        public val EMPTY: AmaliaVideoTracks = AmaliaVideoTracks(emptyList(), emptyList())
    }
}
