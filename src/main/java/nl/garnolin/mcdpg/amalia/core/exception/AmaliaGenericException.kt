/*
 * Fatal generic error, with the message "FatalAmaliaGenericException(-300)".
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaGenericException :
    AmaliaException("AmaliaGenericException", ERROR_CODE_GENERIC, true)
