/*
 * Converts an AmaliaException into a HumanReadableErrorMessage for the UI. The when expression
 * picks the text by the exception's concrete type. Text is looked up in MCDPGStringsManager by key
 * each time the function runs, and every result carries the exception and its errorCode.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import nl.garnolin.mcdpg.amalia.core.assets.MCDPGStringsManager

/**
 * Only the audio group fills title, with the error code as text, and buttonText; the other
 * branches leave both null. Dependency exceptions pass their own msg, and any unlisted type gets
 * the default message.
 */
fun AmaliaException.toHumanReadable(): HumanReadableErrorMessage =
    when (this) {
        is AmaliaAudioApiException,
        is AmaliaAudioExoException,
        is AmaliaAudioGeoException,
        is AmaliaAudioInvalidUrlSourceException,
        is AmaliaAudioNetworkException,
        is AmaliaAudioNoStreamsException,
        -> HumanReadableErrorMessage(
            this,
            errorCode,
            errorCode.toString(),
            MCDPGStringsManager.getString("ERROR_MESSAGE_PODCAST_EPISODE"),
            MCDPGStringsManager.getString("CONTROL_I_UNDERSTAND"),
        )
        is AmaliaVideoApiException,
        is AmaliaVideoNetworkException,
        ->
            HumanReadableErrorMessage(
                this,
                errorCode,
                message = MCDPGStringsManager.getString("ERROR_MESSAGE_NETWORK"),
            )
        is AmaliaVideoGeoException ->
            HumanReadableErrorMessage(
                this,
                errorCode,
                message = MCDPGStringsManager.getString("ERROR_MESSAGE_GEO"),
            )
        is AmaliaDependencyException ->
            HumanReadableErrorMessage(
                this,
                errorCode,
                message = msg,
            )
        else ->
            HumanReadableErrorMessage(
                this,
                errorCode,
                message = MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
            )
    }
