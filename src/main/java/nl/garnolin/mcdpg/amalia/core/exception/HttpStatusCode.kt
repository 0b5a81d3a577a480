/*
 * Holds named HTTP status codes for use inside this module.
 */
package nl.garnolin.mcdpg.amalia.core.exception

internal object HttpStatusCode {
    const val FORBIDDEN = 403
    const val UNAVAILABLE_FOR_LEGAL_REASONS = 451
}
