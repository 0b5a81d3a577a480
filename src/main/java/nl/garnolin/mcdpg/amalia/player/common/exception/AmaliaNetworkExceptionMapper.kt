package nl.garnolin.mcdpg.amalia.player.common.exception

import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaGenericException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Turns a failed API call into the player's error for that kind of media: no network, an API
 * error, or the generic error for anything else.
 */
class AmaliaNetworkExceptionMapper {
    enum class Type { Video, Audio }

    fun toAmaliaException(exception: Throwable, type: Type): AmaliaException =
        when (exception) {
            is AmaliaException -> exception
            AmaliaNetworkException.NetworkError ->
                if (type == Type.Video) AmaliaVideoNetworkException() else AmaliaAudioNetworkException()
            is AmaliaNetworkException ->
                if (type == Type.Video) AmaliaVideoApiException() else AmaliaAudioApiException()
            else -> AmaliaGenericException()
        }
}
