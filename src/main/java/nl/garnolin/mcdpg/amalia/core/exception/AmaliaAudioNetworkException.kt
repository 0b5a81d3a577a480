/*
 * Fatal error for audio with no network, with code -10502.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaAudioNetworkException :
    AmaliaException("AmaliaAudioNetworkException", ERROR_CODE_AUDIO_NO_NETWORK, true)
