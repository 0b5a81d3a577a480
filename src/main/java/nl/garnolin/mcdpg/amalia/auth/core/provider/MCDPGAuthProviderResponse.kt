package nl.garnolin.mcdpg.amalia.auth.core.provider

/**
 * Response that will be returned by [MCDPGAuthProvider].
 */
public sealed interface MCDPGAuthProviderResponse {
    /**
     * Authorisation call where the call itself was successful.
     */
    public enum class Success : MCDPGAuthProviderResponse {
        /**
         * The user is allowed to start playback, either can request to authorise or already authorised.
         */
        Allowed,

        /**
         * The user is not allowed to start playback, either from the server response, or cannot authorise.
         */
        NotAllowed,
    }

    /**
     * Call failed. The call itself failed due to connection problems or malfunctioning of the server.
     */
    public data class Failure(val exception: Throwable) : MCDPGAuthProviderResponse
}
