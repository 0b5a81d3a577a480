package nl.garnolin.mcdpg.amalia.player.legacy.state.model.track

/**
 * One track of a player that can be chosen: its type, its name as listed, its language and, for
 * video, its bitrate.
 */
public data class AmaliaTrackInfo(
    val type: AmaliaTrackInfoType,
    val name: String,
    val locale: String?,
    val bitrate: Int,
)
