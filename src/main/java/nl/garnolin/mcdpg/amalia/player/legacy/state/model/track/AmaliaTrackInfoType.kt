package nl.garnolin.mcdpg.amalia.player.legacy.state.model.track

/**
 * Defines the type of a track.
 */
@Suppress("ktlint:standard:enum-entry-name-case")
public enum class AmaliaTrackInfoType {
    Subtitle,
    Video,
    Audio,
    Unknown,
}
