package be.pellatix.advertising.userprofile.base.http

/**
 * A request that the server answered with an unsuccessful status code.
 */
class ResponseException(val httpCode: Int, val responseBody: String?) : Exception("Unsuccessful response $httpCode: $responseBody")
