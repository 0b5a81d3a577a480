package nl.garnolin.mcdpg.amalia.player.modern.tracking

import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

/**
 * The key under which a player's tracking properties are kept: one per media and kind of
 * playback, so the same id played as video and as audio is tracked apart.
 */
public class AmaliaPlayerModernTrackingKeyFactory {
    public fun create(mediaId: String, playbackType: PlaybackType): String =
        "${playbackType::class.simpleName}:$mediaId"
}
