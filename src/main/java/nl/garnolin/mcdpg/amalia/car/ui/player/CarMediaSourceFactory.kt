/*
 * Turns an Android Auto media id into a playable source, either a podcast intent or a radio
 * playable, wrapped in an AmaliaResult. createFromMediaId parses the id into a URI with
 * CarUriFactory and picks a branch by the first path segment. The private helpers then build the
 * source from the last segment. Podcasts need no lookup, while radio looks the station up in the
 * repository and converts it with the station mapper. Unknown or unusable ids give a failure
 * rather than throwing.
 */
package nl.garnolin.mcdpg.amalia.car.ui.player

import android.net.Uri
import nl.garnolin.mcdpg.amalia.car.data.mapper.AmaliaRadioStationMediaMapper
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStation
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaRadioRepository
import nl.garnolin.mcdpg.amalia.car.ui.router.CarUriFactory
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioInvalidUrlSourceException
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class CarMediaSourceFactory(private val radioRepository: AmaliaRadioRepository, private val carUriFactory: CarUriFactory, private val radioStationMediaMapper: AmaliaRadioStationMediaMapper, private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider) {

    companion object {
        private const val TYPE_EPISODE = "episode"
        private const val TYPE_RADIO = "radio"
        private const val TYPE_FROM_SEARCH = "playFromSearch"
    }

    @Suppress("ReturnCount")
    suspend fun createFromMediaId(mediaId: String): AmaliaResult<CarMediaSource> {
        // An id such as "/episode/123" parses to the segments ["episode", "123"], so the first
        // segment picks the branch and the last carries the id. An id without a leading slash runs
        // into the authority and falls to the else branch.
        val uri = carUriFactory.createUriFrom(mediaId)
        return when (uri.pathSegments.firstOrNull()) {
            // Episode and search ids share one branch, so the last segment of a search id is used
            // exactly like an episode id.
            TYPE_EPISODE, TYPE_FROM_SEARCH -> when (val result = createPodcast(uri)) {
                is AmaliaResult.Success -> AmaliaResult.Success(CarMediaSource.Podcast(result.value))
                is AmaliaResult.Failure -> result
            }
            TYPE_RADIO -> when (val result = createRadio(uri)) {
                is AmaliaResult.Success -> AmaliaResult.Success(CarMediaSource.Radio(result.value))
                is AmaliaResult.Failure -> result
            }
            else -> AmaliaResult.Failure(AmaliaAudioInvalidUrlSourceException())
        }
    }

    @Suppress("ReturnCount")
    private fun createPodcast(uri: Uri): AmaliaResult<AmaliaPodcastIntent> {
        val lastPathSegment = uri.lastPathSegment
        if (!lastPathSegment.isNullOrEmpty()) {
            // Every call draws a new session id and marks playback as click-to-play inline
            // podcast, whichever branch led here.
            return AmaliaResult.Success(AmaliaPodcastIntent(lastPathSegment, AmaliaAudioTrackingParameters(sessionIdFactory.new(), AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay, MCDPGAudioPlayerPlaybackMode.PodcastEmbedInline)))
        }
        return AmaliaResult.Failure(AmaliaAudioInvalidUrlSourceException())
    }

    private suspend fun createRadio(uri: Uri): AmaliaResult<AmaliaAudioPlayable> {
        // With no path segments there is nothing to look up, so this fails as an invalid URL.
        val lastPathSegment = uri.lastPathSegment ?: return AmaliaResult.Failure(AmaliaAudioInvalidUrlSourceException())
        return try {
            when (val result = radioRepository.findRadioStation(lastPathSegment)) {
                is AmaliaResult.Success -> {
                    val station: AmaliaCarRadioStation = result.value
                    AmaliaResult.Success(radioStationMediaMapper.create(station))
                }
                is AmaliaResult.Failure -> result
            }
        } catch (exception: AmaliaAudioNoStreamsException) {
            // A missing-streams exception from the lookup or the mapping becomes a failure. Any
            // other exception still reaches the caller.
            AmaliaResult.Failure(exception)
        }
    }
}
