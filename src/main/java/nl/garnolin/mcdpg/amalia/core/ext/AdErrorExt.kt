/*
 * Translates an IMA SDK AdError into the player's PlayerError. Its error code picks an ErrorType
 * (AdLoadError or AdError) and a name. Each result carries the message, an extra map with the
 * numeric code and message, and the original AdError as the final argument.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import com.google.ads.interactivemedia.v3.api.AdError
import nl.garnolin.mcdpg.amalia.core.exception.ErrorNames
import nl.garnolin.mcdpg.amalia.core.exception.ErrorType
import nl.garnolin.mcdpg.amalia.core.exception.PlayerError

@Suppress("LongMethod")
fun AdError.toPlayerError(): PlayerError {
    // The extra map is built once and shared by every branch. A null message becomes an empty
    // string, both here and in the PlayerError message.
    val extra = mutableMapOf<String, Any>(
        Pair("code", errorCodeNumber),
        Pair("message", message ?: "")
    )
    // Loading failures (empty or malformed VAST responses, network errors, timeouts, asset
    // mismatches, redirects, companion and overlay loading) map to AdLoadError. Request, internal,
    // argument, playback and unknown failures map to AdError.
    return when(errorCode) {
        // Three different codes collapse to the generic AD_LOAD_ERROR name: VAST_EMPTY_RESPONSE,
        // ADS_REQUEST_NETWORK_ERROR and VAST_LOAD_TIMEOUT. Callers that need the exact cause must
        // read "code" from extra.
        AdError.AdErrorCode.VAST_EMPTY_RESPONSE -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.AD_LOAD_ERROR, message ?: "", extra, this)
        AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.AD_LOAD_ERROR, message ?: "", extra, this)
        AdError.AdErrorCode.COMPANION_AD_LOADING_FAILED -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.COMPANION_AD_LOADING_FAILED, message ?: "", extra, this)
        AdError.AdErrorCode.FAILED_TO_REQUEST_ADS -> PlayerError(ErrorType.AdError,ErrorNames.AdError.FAILED_TO_REQUEST_ADS, message ?: "", extra, this)
        AdError.AdErrorCode.INTERNAL_ERROR -> PlayerError(ErrorType.AdError,ErrorNames.AdError.INTERNAL_AD_ERROR, message ?: "", extra, this)
        AdError.AdErrorCode.INVALID_ARGUMENTS -> PlayerError(ErrorType.AdError,ErrorNames.AdError.INVALID_PARAMS, message ?: "", extra, this)
        AdError.AdErrorCode.OVERLAY_AD_LOADING_FAILED -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.OVERLAY_AD_LOADING_FAILED, message ?: "", extra, this)
        AdError.AdErrorCode.OVERLAY_AD_PLAYING_FAILED -> PlayerError(ErrorType.AdError,ErrorNames.AdError.OVERLAY_AD_PLAYING_FAILED, message ?: "", extra, this)
        AdError.AdErrorCode.PLAYLIST_NO_CONTENT_TRACKING -> PlayerError(ErrorType.AdError,ErrorNames.AdError.PLAYLIST_NO_CONTENT_TRACKING, message ?: "", extra, this)
        AdError.AdErrorCode.UNKNOWN_AD_RESPONSE -> PlayerError(ErrorType.AdError,ErrorNames.AdError.UNKNOWN_AD_RESPONSE, message ?: "", extra, this)
        // This branch and the else branch below produce the same AdError/UNKNOWN_ERROR result, so
        // codes not listed here are reported as unknown.
        AdError.AdErrorCode.UNKNOWN_ERROR -> PlayerError(ErrorType.AdError,ErrorNames.AdError.UNKNOWN_ERROR, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_ASSET_NOT_FOUND -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_ASSET_NOT_FOUND, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_LINEAR_ASSET_MISMATCH -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_LINEAR_ASSET_MISMATCH, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_LOAD_TIMEOUT -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.AD_LOAD_ERROR, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_MALFORMED_RESPONSE -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_MALFORMED_RESPONSE, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_MEDIA_LOAD_TIMEOUT, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_NONLINEAR_ASSET_MISMATCH -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_NONLINEAR_ASSET_MISMATCH, message ?: "", extra, this)
        AdError.AdErrorCode.VAST_TOO_MANY_REDIRECTS -> PlayerError(ErrorType.AdLoadError,ErrorNames.AdLoadError.VAST_TOO_MANY_REDIRECTS, message ?: "", extra, this)
        AdError.AdErrorCode.VIDEO_PLAY_ERROR -> PlayerError(ErrorType.AdError,ErrorNames.AdError.VIDEO_PLAY_ERROR, message ?: "", extra, this)
        else -> PlayerError(ErrorType.AdError,ErrorNames.AdError.UNKNOWN_ERROR, message ?: "", extra, this)
    }
}
