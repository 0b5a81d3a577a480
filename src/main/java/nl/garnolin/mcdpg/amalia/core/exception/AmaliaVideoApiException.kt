/*
 * Fatal video API error, with the message "FatalAmaliaVideoApiException(-500)".
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaVideoApiException :
    AmaliaException("AmaliaVideoApiException", ERROR_CODE_VIDEO_API_ERROR, true)
