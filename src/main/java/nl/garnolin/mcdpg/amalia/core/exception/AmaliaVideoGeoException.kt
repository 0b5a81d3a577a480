/*
 * Fatal video geolock error, with code -600; it has the same name as the audio geolock error.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaVideoGeoException :
    AmaliaException("AmaliaGeoException", ERROR_CODE_VIDEO_GEOLOCK, true)
