package nl.garnolin.mcdpg.amalia.auth.core.model

import kotlinx.parcelize.Parcelize

/**
 * A video production the host app is asked to authorise, by the access it needs: none, a login or
 * a subscription.
 */
sealed interface MCDPGVideoAuthContent : MCDPGAuthContent {
    val productionId: String

    @Parcelize
    data class Free(override val productionId: String) : MCDPGVideoAuthContent

    @Parcelize
    data class Authenticated(override val productionId: String) : MCDPGVideoAuthContent

    @Parcelize
    data class Subscribed(override val productionId: String) : MCDPGVideoAuthContent
}
