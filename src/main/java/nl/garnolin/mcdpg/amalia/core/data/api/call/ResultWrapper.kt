package nl.garnolin.mcdpg.amalia.core.data.api.call

/**
 * The outcome of an API call: its value, an error answer from the server with its HTTP code, or a
 * network fault.
 */
sealed class ResultWrapper<out T> {

    data class Success<out T>(val value: T) : ResultWrapper<T>()

    data class GenericError(val code: Int? = null, val error: String? = null) : ResultWrapper<Nothing>()

    data object NetworkError : ResultWrapper<Nothing>()
}
