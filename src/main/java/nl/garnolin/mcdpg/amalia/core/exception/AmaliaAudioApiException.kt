/*
 * Fatal audio API error, with the message "FatalAmaliaAudioApiException(-10500)".
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaAudioApiException :
    AmaliaException("AmaliaAudioApiException", ERROR_CODE_AUDIO_API_ERROR, true)
