package be.pellatix.tracking.base.http

/**
 * A request that the server answered with an unsuccessful status code.
 */
class ResponseException(val code: Int, val body: String?) : Exception("Unsuccessful response $code: $body")
