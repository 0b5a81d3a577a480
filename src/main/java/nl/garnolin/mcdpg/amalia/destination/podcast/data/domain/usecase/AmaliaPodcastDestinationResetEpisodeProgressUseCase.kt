package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository

/**
 * Clears the saved listening progress of a podcast episode, so it leaves "continue listening".
 */
class AmaliaPodcastDestinationResetEpisodeProgressUseCase(
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,
) {
    suspend operator fun invoke(episodeId: String) {
        playerHistoryRepository.resetProgress(playerHistoryKeyProvider.getKeyPodcast(episodeId))
    }
}
