/*
 * Carries an HTTP-style status code and optional message as a throwable exception.
 */
package be.pellatix.advertising.banner.plista.http

internal data class ResponseError(
    val code: Int,
    override val message: String?,
) : Exception(message)
