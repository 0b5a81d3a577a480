package net.pellatix.pipoidcsdk.api

import net.pellatix.pipoidcsdk.ui.Appearance

/**
 * What a login request asks of the authorize endpoint.
 */
sealed class RequestInfo {
    abstract val appearance: Appearance?
    abstract val additionalQueryParameters: HashMap<String, String>?

    data class Interactive(
        override val appearance: Appearance?,
        override val additionalQueryParameters: HashMap<String, String>?,
    ) : RequestInfo()

    /**
     * A login without user interaction, optionally with a token that proves the user's identity.
     */
    data class NonInteractive(
        val tokenInfo: TokenInfo? = null,
        override val additionalQueryParameters: HashMap<String, String>? = null,
    ) : RequestInfo() {
        override val appearance: Appearance? get() = null
    }
}
