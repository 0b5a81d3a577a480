/*
 * Looks up a podcast episode in the episode repository and turns the answer into auth content for
 * the gate; a failed lookup comes back as a failure with the same exception.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.auth

import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The auth content of a podcast episode: the episode's MyChannels id, which the auth provider
 * checks.
 */
internal class AmaliaGetAuthPodcastContentUsecase(
    private val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository,
) {
    /**
     * The content holds the repository's returned value, not podcastEpisodeId itself.
     */
    suspend operator fun invoke(podcastEpisodeId: String): AmaliaResult<MCDPGAudioAuthContent> =
        when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcastEpisodeId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(MCDPGAudioAuthContent.Podcast(result.value))
            is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
        }
}
