/*
 * Fatal error for video with no network, with code -502.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaVideoNetworkException :
    AmaliaException("AmaliaVideoNetworkException", ERROR_CODE_VIDEO_NO_NETWORK, true)
