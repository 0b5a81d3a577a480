/*
 * Declares an internal AmaliaException with a fixed message and error code.
 */
package nl.garnolin.mcdpg.amalia.core.exception

internal class TodoException : AmaliaException("AmaliaException", ERROR_CODE_TODO, true)
