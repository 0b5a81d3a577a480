package nl.garnolin.mcdpg.amalia.model

/**
 * Where the fetch of a media source's content is: not started, running, done, or failed. A failed
 * fetch that a network fault caused may be retried.
 */
public sealed class NetworkState {

    public data object Idle : NetworkState()

    public data object Fetching : NetworkState()

    public data object Ready : NetworkState()

    public data class Error(
        val message: String,
        val canRetry: Boolean,
    ) : NetworkState() {

        val networkError: Boolean
            get() = canRetry
    }
}
