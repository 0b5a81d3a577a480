package net.pellatix.pipoidcsdk.model

/**
 * The redirect URI of a client: pipoidc://callback/<clientId>.
 */
internal class CallbackUri(private val clientId: String) {
    override fun toString(): String = "pipoidc://callback/$clientId"
}
