/*
 * Fatal audio geolock error, with code -10600 and the name "AmaliaGeoException".
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaAudioGeoException :
    AmaliaException("AmaliaGeoException", ERROR_CODE_AUDIO_GEOLOCK, true)
