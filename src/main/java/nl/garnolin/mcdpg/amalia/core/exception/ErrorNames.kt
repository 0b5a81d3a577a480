/*
 * Groups error-name strings into one enum per category. Every enum implements ErrorName, so a name
 * from any category can be handled through its string value. Each nested enum has an entry of the
 * same name in ErrorType.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class ErrorNames {

    /**
     * Callers can read the string of a name from any category without knowing which enum it
     * belongs to.
     */
    public interface ErrorName {
        public val value: String
    }

    /**
     * A category with only one name still uses an enum, so it implements ErrorName the same way as
     * the larger categories.
     */
    public enum class Unknown(public override val value: String) : ErrorName {
        UNKNOWN("unknown")
    }

    public enum class Unexpected(public override val value: String) : ErrorName {
        UNEXPECTED("unexpected")
    }

    public enum class RemoteError(public override val value: String) : ErrorName {
        REMOTE_ERROR("remoteError")
    }

    public enum class ConnectionError(public override val value: String) : ErrorName {
        CONNECTION_FAILED("connectionFailed")
    }

    /**
     * ErrorName exposes the string value, not the constant name; for example, MEMORY gives
     * "outOfMemory".
     */
    public enum class DeviceError(public override val value: String) : ErrorName {
        MEMORY("outOfMemory"),
        NO_DECODER("noDecoder"),
        NO_SECURE_DECODER("noSecureDecoder"),
        QUERYING_DECODERS_FAILED("queryingDecodersFailed"),
        INSTANTIATING_DECODER_FAILED("instantiatingDecoderFailed")
    }

    public enum class PlayerError(public override val value: String) : ErrorName {
        PLAYER_ERROR("playerError")
    }

    /**
     * ContentError has a separate string for each source problem: missing, invalid, an
     * unrecognized format, or not allowed.
     */
    public enum class ContentError(public override val value: String) : ErrorName {
        CONTENT_ERROR("contentError"),
        NO_SRC_URI_PROVIDED("noSrcUriProvided"),
        INVALID_SRC_URI("invalidSrcUriProvided"),
        UNRECOGNIZED_MEDIA_FORMAT("unrecognizedMediaFormat"),
        NOT_ALLOWED("notAllowed")
    }

    public enum class AdLoadError(public override val value: String) : ErrorName {
        AD_LOAD_ERROR("onAdLoadError"),
        NO_AD_URI_PROVIDED("noAdUriProvided"),
        VAST_ASSET_NOT_FOUND("vastAssetNotFound"),
        VAST_MALFORMED_RESPONSE("vastMalformedResponse"),
        VAST_MEDIA_LOAD_TIMEOUT("vastMediaLoadTimeout"),
        VAST_NONLINEAR_ASSET_MISMATCH("vastNonLinearAssetMismatch"),
        VAST_TOO_MANY_REDIRECTS("vastTooManyRedirects"),
        INTERNAL_AD_LOAD_ERROR("InternalAdLoadError"),
        OVERLAY_AD_LOADING_FAILED("overlayAdLoadingFailed"),
        COMPANION_AD_LOADING_FAILED("companionAdLoadingFailed"),
        VAST_LINEAR_ASSET_MISMATCH("vastLinearAssetMismatch")
    }

    /**
     * Inside ErrorNames, this name means the nested enum, which is a different type from the IMA
     * library's AdError used by AmaliaImaException.
     */
    public enum class AdError(public override val value: String) : ErrorName {
        FAILED_TO_REQUEST_ADS("failedToRequestAds"),
        AD_PLAYBACK_ERROR("adPlaybackError"),
        INTERNAL_AD_ERROR("internalAdError"),
        INVALID_PARAMS("invalidParameters"),
        UNKNOWN_AD_RESPONSE("unknownAdResponse"),
        UNKNOWN_ERROR("unknownError"),
        OVERLAY_AD_PLAYING_FAILED("overlayAdPlayingFailed"),
        PLAYLIST_NO_CONTENT_TRACKING("playlistNoContentTracking"),
        VIDEO_PLAY_ERROR("videoPlayerError")
    }
}
