/*
 * Contract for subscribing tag URNs to push. Each call reports its outcome through
 * MCDPGPushSubscriptionResult, and subscription state is observed as a flow.
 */
package nl.garnolin.mcdpg.amalia.push.provider.provider

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace

public interface MCDPGPushSubscriptionProvider {
    public suspend fun subscribe(
        namespace: MCDPGPushSubscriptionNamespace,
        urn: MCDPGTagUrn,
    ): MCDPGPushSubscriptionResult<Unit>

    /**
     * Takes only the URN, with no namespace, unlike subscribe.
     */
    public suspend fun unsubscribe(urn: MCDPGTagUrn): MCDPGPushSubscriptionResult<Unit>

    public fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>>
}
