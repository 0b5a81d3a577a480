package nl.garnolin.mcdpg.amalia.auth.core.data

import java.util.concurrent.ConcurrentHashMap
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse

/**
 * The auth gate's last answer for each content, kept while the process lives, so content once
 * allowed is not asked for again.
 */
internal class AuthGateLastHistoryRepository {
    private val responses = ConcurrentHashMap<MCDPGAuthContent, MCDPGAuthProviderResponse>()

    fun get(content: MCDPGAuthContent): MCDPGAuthProviderResponse? = responses[content]

    fun set(content: MCDPGAuthContent, response: MCDPGAuthProviderResponse) {
        responses[content] = response
    }
}
