package nl.garnolin.mcdpg.amalia.model

/**
 * Where the fetch of a media source's content is: not started, running, done, or failed. A failed
 * fetch that a network fault caused may be retried.
 */
public sealed class NetworkState : Emittable, java.io.Serializable {

    /**
     * The state's name; a failure adds its message and whether it may be retried.
     */
    override fun toMap(): HashMap<String, Any?> = when (this) {
        is Idle -> hashMapOf(KEY_STATE to "idle")
        is Fetching -> hashMapOf(KEY_STATE to "fetching")
        is Ready -> hashMapOf(KEY_STATE to "ready")
        is Error -> hashMapOf(KEY_STATE to "error", KEY_MESSAGE to message, KEY_CAN_RETRY to canRetry)
    }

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

    public companion object {
        public const val KEY_STATE: String = "state"
        public const val KEY_MESSAGE: String = "message"
        public const val KEY_CAN_RETRY: String = "canRetry"
    }
}
