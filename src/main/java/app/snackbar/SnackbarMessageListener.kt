/*
 * Receives snackbar message types pushed directly, without a platform message.
 */
package app.snackbar

interface SnackbarMessageListener {
    fun onSnackbarMessage(snackbarMessageType: SnackbarMessageType)
}
