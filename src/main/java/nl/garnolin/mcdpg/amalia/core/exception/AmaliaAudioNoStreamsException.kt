/*
 * Fatal error for audio with no streams, with code -10200.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaAudioNoStreamsException :
    AmaliaException("AmaliaAudioNoStreamsException", ERROR_CODE_AUDIO_NO_STREAMS, true)
