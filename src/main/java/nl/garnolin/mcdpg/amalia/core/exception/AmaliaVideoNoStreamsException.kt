/*
 * Fatal error for video with no streams, with code -200.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaVideoNoStreamsException :
    AmaliaException("AmaliaVideoNoStreamsException", ERROR_CODE_VIDEO_NO_STREAMS, true)
