/*
 * Converts an ExoPlaybackException into a PlayerError by switching on its type and filling in an
 * error type, a name and a message. The defaults are Unknown/UNKNOWN with an empty message, and
 * they remain for unmatched types. Source errors are refined by their HTTP response code, and
 * renderer errors by the details of a decoder initialization failure. The extra map receives
 * entries only for HTTP response failures, and the exception itself is passed as the final
 * PlayerError argument.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.upstream.HttpDataSource
import nl.garnolin.mcdpg.amalia.core.exception.ErrorNames
import nl.garnolin.mcdpg.amalia.core.exception.ErrorType
import nl.garnolin.mcdpg.amalia.core.exception.HttpStatusCode
import nl.garnolin.mcdpg.amalia.core.exception.PlayerError

fun ExoPlaybackException.toPlayerError(): PlayerError {
    // These defaults survive whenever the type matches no branch below.
    var errorName: ErrorNames.ErrorName = ErrorNames.Unknown.UNKNOWN
    var errorType: ErrorType = ErrorType.Unknown

    var errorMessage: String? = null

    val extra: MutableMap<String, Any> = mutableMapOf()

    when(type) {
        ExoPlaybackException.TYPE_SOURCE -> {
            errorType = ErrorType.ContentError
            errorName = ErrorNames.ContentError.UNRECOGNIZED_MEDIA_FORMAT
            // A source error starts out labelled UNRECOGNIZED_MEDIA_FORMAT. Only an HTTP response
            // failure below can change the name, so other source causes keep this label whatever
            // the real cause is.
            errorMessage = message
            when (cause) {
                is HttpDataSource.InvalidResponseCodeException -> {
                    val responseException = cause as HttpDataSource.InvalidResponseCodeException
                    val errorCode = responseException.responseCode
                    // Only these two status codes turn the name into NOT_ALLOWED. Any other
                    // status, for example a not-found response, keeps UNRECOGNIZED_MEDIA_FORMAT
                    // but still has its code recorded.
                    if (errorCode == HttpStatusCode.UNAVAILABLE_FOR_LEGAL_REASONS ||
                        errorCode == HttpStatusCode.FORBIDDEN
                    ) {
                        errorName = ErrorNames.ContentError.NOT_ALLOWED
                    }
                    // statusCode and statusMessage are recorded for every HTTP response failure,
                    // with a null response message stored as an empty string.
                    extra.put("statusCode", errorCode)
                    extra.put("statusMessage", responseException.responseMessage ?: "")
                }
                else -> {
                    //nothing
                }
            }
        }
        ExoPlaybackException.TYPE_RENDERER -> {
            errorType = ErrorType.DeviceError
            // Only a DecoderInitializationException gets a name and message. Other renderer
            // failures stay DeviceError with the UNKNOWN name and an empty message.
            when (rendererException) {
                is MediaCodecRenderer.DecoderInitializationException -> {
                    val decoderInitializationException: MediaCodecRenderer.DecoderInitializationException = cause as MediaCodecRenderer.DecoderInitializationException
                    val info = decoderInitializationException.codecInfo

                    // A DecoderQueryException cause is checked before secureDecoderRequired, so it wins even when that is
                    // set. When info?.name is not null, the failure is INSTANTIATING_DECODER_FAILED
                    // and the message includes info?.name.
                    if (info?.name == null) {
                        if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                            errorName = ErrorNames.DeviceError.QUERYING_DECODERS_FAILED
                            errorMessage = "Error querying decoders"
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorName = ErrorNames.DeviceError.NO_SECURE_DECODER
                            // For example, a missing secure decoder for "video/avc" yields "This
                            // device does not provide a secure decoder for video/avc".
                            errorMessage = "This device does not provide a secure decoder for " + decoderInitializationException.mimeType
                        } else {
                            errorName = ErrorNames.DeviceError.NO_DECODER
                            errorMessage = "This device does not provide a decoder for " + decoderInitializationException.mimeType
                        }
                    } else {
                        errorName = ErrorNames.DeviceError.INSTANTIATING_DECODER_FAILED
                        errorMessage = "Unable to instantiate decoder " + info?.name
                    }
                }
                else -> {
                    //nothing
                }
            }
        }
        // out of memory
        2004 -> {
            // Unlike the unexpected and remote branches, which use localizedMessage, this branch
            // keeps the exception's plain message.
            errorType = ErrorType.DeviceError
            errorName = ErrorNames.DeviceError.MEMORY
            errorMessage = message
        }
        ExoPlaybackException.TYPE_UNEXPECTED -> {
            errorType = ErrorType.Unexpected
            errorName = ErrorNames.Unexpected.UNEXPECTED
            errorMessage = localizedMessage
        }
        ExoPlaybackException.TYPE_REMOTE -> {
            errorType = ErrorType.RemoteError
            errorName = ErrorNames.RemoteError.REMOTE_ERROR
            errorMessage = localizedMessage
        }
        else -> {
            //nothing
        }
    }

    // A still-null message becomes an empty string, for example when the type is unmatched or the
    // renderer failure is not a decoder initialization failure.
    return PlayerError(errorType,errorName, errorMessage ?: "", extra, this)
}
