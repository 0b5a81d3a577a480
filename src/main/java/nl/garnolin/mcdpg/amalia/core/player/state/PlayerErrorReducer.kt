/*
 * Turns player exceptions into Amalia exceptions and passes them to
 * stateReducer.onAmaliaException. For ExoPlayer playback exceptions, handlePlayerError checks the
 * HTTP response code of the cause. FORBIDDEN or UNAVAILABLE_FOR_LEGAL_REASONS become geo
 * exceptions, and any other cause becomes an Exo exception. All non-Exo exceptions are wrapped as
 * internal exceptions. For geo and Exo exceptions, the audio or video variant is chosen by the
 * type of the source on the state machine's player.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioExoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioGeoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInternalException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoExoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoGeoException
import nl.garnolin.mcdpg.amalia.core.exception.HttpStatusCode
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource

class PlayerErrorReducer(private val stateReducer: StateReducer) {

    private fun handleExoPlaybackException(e: ExoPlaybackException) {

        // Only an HTTP response-code failure as the cause can be classed as geo blocking; every
        // other cause falls through to the generic Exo wrapper.
        if (e.cause is HttpDataSource.InvalidResponseCodeException) {
            val exception = e.cause as? HttpDataSource.InvalidResponseCodeException
            if (exception != null) {
                when (exception.responseCode) {
                    // Geo blocked
                    HttpStatusCode.FORBIDDEN,
                    HttpStatusCode.UNAVAILABLE_FOR_LEGAL_REASONS -> {
                        throwGeoException()
                    }
                    else -> {
                        throwExoException(e)
                    }
                }
            } else {
                throwExoException(e)
            }
        } else {
            throwExoException(e)
        }
    }

    private fun throwExoException(e: ExoPlaybackException) {
        if (isAudioSource()) {
            stateReducer.onAmaliaException(AmaliaAudioExoException(e))
        } else {
            stateReducer.onAmaliaException(AmaliaVideoExoException(e))
        }
    }

    private fun throwGeoException() {
        if (isAudioSource()) {
            stateReducer.onAmaliaException(AmaliaAudioGeoException())
        } else {
            stateReducer.onAmaliaException(AmaliaVideoGeoException())
        }
    }

    private fun handleGenericException(e: Exception) {
        stateReducer.onAmaliaException(AmaliaInternalException(e))
    }

    private fun isAudioSource(): Boolean {
        // A missing player or source makes this false, so such errors are reported with the video
        // variants.
        return (stateReducer.stateMachine.amaliaPlayer?.source is AudioAmaliaMediaSource)
    }

    fun handlePlayerError(exception: Exception) {
        when (exception) {
            is ExoPlaybackException -> {
                handleExoPlaybackException(exception)
            }

            else -> {
                handleGenericException(exception)
            }
        }
    }
}
