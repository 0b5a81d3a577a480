package nl.garnolin.mcdpg.amalia.player.common.exception

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioGeoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioInvalidUrlSourceException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoGeoException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.core.exception.HumanReadableErrorMessage

/**
 * The error as the player shows it, in the SDK's language: an audio fault tells its code and
 * offers to close, a video fault says what went wrong.
 */
fun AmaliaException.toHumanReadable(stringProvider: StringProvider): HumanReadableErrorMessage =
    when (this) {
        is AmaliaAudioApiException,
        is AmaliaAudioGeoException,
        is AmaliaAudioInvalidUrlSourceException,
        is AmaliaAudioNetworkException,
        is AmaliaAudioNoStreamsException,
        -> HumanReadableErrorMessage(
            this,
            errorCode,
            errorCode.toString(),
            stringProvider(StringKey.Common.Error.AudioEpisodePlayback),
            stringProvider(StringKey.Common.Label.Understood),
        )
        is AmaliaVideoApiException,
        is AmaliaVideoNetworkException,
        -> HumanReadableErrorMessage(this, errorCode, message = stringProvider(StringKey.Common.Error.NetworkLong))
        is AmaliaVideoGeoException ->
            HumanReadableErrorMessage(this, errorCode, message = stringProvider(StringKey.Common.Error.Geoblock))
        is AmaliaVideoNoStreamsException ->
            HumanReadableErrorMessage(this, errorCode, message = stringProvider(StringKey.Common.Error.VideoNotFound))
        else -> HumanReadableErrorMessage(this, errorCode, message = stringProvider(StringKey.Common.Error.Generic))
    }
