/*
 * Severity sent with each error metric; NON_FATAL is its only value.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

enum class ErrorType {
    NON_FATAL
}
