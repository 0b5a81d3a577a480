/*
 * Defines a closed set of snackbar message kinds: an empty message, plus success, failure and
 * notice families. Failures split into retryable failures and warnings, and notices hold action
 * notices. Every leaf is a singleton object, so a `when` over these sealed types can be
 * exhaustive.
 */
package app.snackbar

sealed class SnackbarMessageType {

    object EmptyMessage : SnackbarMessageType()

    sealed class Success : SnackbarMessageType() {

        object SavedSuccess : Success()
        object UpdatedSuccess : Success()
        object CopiedSuccess : Success() {}
        object SharedSuccess : Success()
    }

    sealed class Failure : SnackbarMessageType() {

        sealed class RetryableFailure : Failure() {
            object NetworkRetryFailure : RetryableFailure()
            object TimeoutRetryFailure : RetryableFailure()
        }

        sealed class Warning : Failure() {
            object ShortWarning : Warning()
            object LongWarning : Warning() {}
        }
    }

    sealed class Notice : SnackbarMessageType() {

        sealed class ActionNotice : Notice() {

            object RetryActionNotice : ActionNotice()
            object DismissActionNotice : ActionNotice()
        }
    }
}
