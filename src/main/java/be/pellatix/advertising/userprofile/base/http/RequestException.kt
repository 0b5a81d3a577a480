package be.pellatix.advertising.userprofile.base.http

/**
 * A request that could not be made or completed: network failure or an internal client error.
 */
class RequestException(message: String, cause: Throwable? = null) : Exception(message, cause)
