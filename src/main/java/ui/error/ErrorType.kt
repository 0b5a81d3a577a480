/*
 * Lists the three error kinds that ErrorScreen chooses between.
 */
package ui.error

sealed interface ErrorType {
    class GenericError : ErrorType

    class NetworkError : ErrorType

    class NoDataError : ErrorType
}
