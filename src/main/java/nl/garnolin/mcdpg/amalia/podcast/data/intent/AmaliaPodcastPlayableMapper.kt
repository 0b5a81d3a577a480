package nl.garnolin.mcdpg.amalia.podcast.data.intent

import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters

/**
 * Builds the audio playable of a podcast episode: keyed on its MyChannels id, streamed from its
 * audio url, premium when its content is behind a wall.
 */
public class AmaliaPodcastPlayableMapper {
    public fun toPlayable(
        data: MyChannelsPodcastEpisode,
        trackingParameters: AmaliaAudioTrackingParameters,
    ): AmaliaAudioPlayable {
        val episode = data.podcastEpisode
        return AmaliaAudioPlayable(
            mediaId = episode.id,
            type = PlaybackType.Audio.Podcast,
            url = episode.audioUrl,
            title = episode.title,
            subtitle = data.show?.title,
            imageUrl = episode.imageUrl,
            duration = episode.durationMs,
            publicationTimestamp = episode.publicationTimeStampMs,
            isPremium = episode.contentAccessCategory.isPremium,
            descriptionHtml = episode.description,
            trackingParameters = trackingParameters,
        )
    }
}
