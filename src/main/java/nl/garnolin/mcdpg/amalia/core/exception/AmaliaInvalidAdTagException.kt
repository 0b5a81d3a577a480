/*
 * Non-fatal error for an invalid ad tag, with code -101.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public class AmaliaInvalidAdTagException :
    AmaliaException("AmaliaInvalidAdTagException", ERROR_CODE_INVALID_AD_TAG, false)
