/*
 * Classifies a Throwable: host-lookup and connection failures become NetworkError,
 * NullPointerException becomes NoDataError, and anything else becomes GenericError.
 */
package ui.error

import java.net.ConnectException
import java.net.UnknownHostException

// Extension function to map Throwable to ErrorType
fun Throwable.toErrorType(): ErrorType {
    return when (this) {
        is UnknownHostException, is ConnectException ->
            ErrorType.NetworkError()
        is NullPointerException ->
            ErrorType.NoDataError()
        else ->
            ErrorType.GenericError()
    }
}
