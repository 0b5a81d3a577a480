package ai.cyrifen.sdk.callbacks

/** Told once whether a piece of the SDK's background work succeeded. */
fun interface CompletionCallback {
    fun onCompleted(wasSuccessful: Boolean)
}
