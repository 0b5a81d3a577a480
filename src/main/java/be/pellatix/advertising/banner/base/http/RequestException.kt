package be.pellatix.advertising.banner.base.http

/**
 * A request that failed before an answer came: network trouble or a broken client state.
 */
class RequestException(message: String, cause: Throwable? = null) : Exception(message, cause)
