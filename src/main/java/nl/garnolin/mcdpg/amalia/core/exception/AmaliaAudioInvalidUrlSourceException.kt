/*
 * Fatal error for an invalid audio URL source, with code -10102.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaAudioInvalidUrlSourceException : AmaliaException(
    "AmaliaAudioInvalidUrlSourceException",
    ERROR_CODE_AUDIO_INVALID_URL_SOURCE,
    true
)
