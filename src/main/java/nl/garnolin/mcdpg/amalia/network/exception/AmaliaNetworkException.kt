package nl.garnolin.mcdpg.amalia.network.exception

/**
 * The failures of the SDK's API calls.
 */
sealed class AmaliaNetworkException(message: String) : Exception(message) {
    /** The server answered with an error status. */
    class HttpError(val errorCode: Int, val body: String) : AmaliaNetworkException("HTTP error $errorCode")

    /** The request did not reach the server or its answer was cut off. */
    data object NetworkError : AmaliaNetworkException("Network error")

    /** The answer could not be read as the expected type. */
    data object SerializationError : AmaliaNetworkException("Serialization error")
}
