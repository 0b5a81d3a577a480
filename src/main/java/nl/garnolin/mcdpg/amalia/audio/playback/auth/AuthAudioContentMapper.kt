package nl.garnolin.mcdpg.amalia.audio.playback.auth

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * The content the auth provider is asked about for a playable: a radio station by its media id;
 * a podcast episode, or an article's audio, by its media id as an episode.
 */
internal class AuthAudioContentMapper {
    fun map(playable: AmaliaAudioPlayable): MCDPGAudioAuthContent = when (playable.type) {
        PlaybackType.Audio.Radio -> MCDPGAudioAuthContent.Radio(mediaId = playable.mediaId)
        PlaybackType.Audio.Podcast,
        PlaybackType.Audio.Article,
        -> MCDPGAudioAuthContent.Podcast(mcId = playable.mediaId)
    }
}
