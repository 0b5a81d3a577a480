/*
 * Fatal error for an invalid video URL source, with code -102.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaVideoInvalidUrlSourceException : AmaliaException(
    "AmaliaVideoInvalidUrlSourceException",
    ERROR_CODE_VIDEO_INVALID_URL_SOURCE,
    true
)
