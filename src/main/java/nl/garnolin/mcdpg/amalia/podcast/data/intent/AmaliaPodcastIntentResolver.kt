/*
 * Fetches the episode through AmaliaPodcastEpisodeRepository, which also caches its resolved id,
 * and maps success to a playable carrying the intent's tracking parameters.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.intent

import java.io.IOException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Turns a podcast intent into the playable of its episode. A failed fetch becomes the audio
 * player's network error when the network failed, else its API error.
 */
public class AmaliaPodcastIntentResolver(
    private val repository: AmaliaPodcastEpisodeRepository,
    private val playableMapper: AmaliaPodcastPlayableMapper,
) {
    /**
     * A failed fetch is returned as Failure rather than thrown.
     */
    public suspend fun resolve(intent: AmaliaPodcastIntent): AmaliaPodcastIntentResolveResult =
        when (val result = repository.getPodcastEpisode(intent.id)) {
            is AmaliaResult.Success ->
                AmaliaPodcastIntentResolveResult.Success(playableMapper.toPlayable(result.value, intent.trackingParameters))
            is AmaliaResult.Failure -> AmaliaPodcastIntentResolveResult.Failure(result.e.toAudioException())
        }

    /**
     * An AmaliaException is kept as is because it is checked first; only other throwables are
     * mapped, so an IOException becomes AmaliaAudioNetworkException and an IllegalStateException
     * becomes AmaliaAudioApiException.
     */
    private fun Throwable.toAudioException(): AmaliaException =
        when (this) {
            is AmaliaException -> this
            is AmaliaNetworkException.NetworkError, is IOException -> AmaliaAudioNetworkException()
            else -> AmaliaAudioApiException()
        }
}
