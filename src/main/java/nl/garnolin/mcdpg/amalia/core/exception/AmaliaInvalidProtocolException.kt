/*
 * Fatal error for an invalid protocol, with code -103.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaInvalidProtocolException :
    AmaliaException("AmaliaInvalidProtocolException", ERROR_CODE_INVALID_PROTOCOL, true)
