/*
 * Adapts TagPushUseCase to the push subscription provider interface, passing each tag urn through
 * as its urn string. isSubscribedFlow returns the use case's flow unchanged. subscribe and
 * unsubscribe only map a boolean check from the use case to Success or Failure.
 */
package com.pritefen.mcdpg

import app.push.tagpush.TagPushUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider

class PushSubscriptionProvider(private val tagPushUseCase: TagPushUseCase) :
    MCDPGPushSubscriptionProvider, CoroutineScope {

    /**
     * The scope's context is this bare Job alone, so coroutines launched in it have no dispatcher
     * set and run on Dispatchers.Default.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job

    override fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>> {
        return tagPushUseCase.subscriptionFlow(urn.urn)
    }

    override suspend fun subscribe(
        namespace: MCDPGPushSubscriptionNamespace,
        urn: MCDPGTagUrn,
    ): MCDPGPushSubscriptionResult<Unit> {
        // isMappedNamespaceSubscribed returning true for the namespace and urn gives Success;
        // false gives Failure.
        return if (tagPushUseCase.isMappedNamespaceSubscribed(namespace, urn.urn)) {
            MCDPGPushSubscriptionResult.Success(Unit)
        } else {
            // The Failure carries a plain Throwable with no message or cause.
            MCDPGPushSubscriptionResult.Failure(Throwable())
        }
    }

    override suspend fun unsubscribe(urn: MCDPGTagUrn): MCDPGPushSubscriptionResult<Unit> {
        // Here the check is isTagSubscribed on the urn alone, so no namespace is involved.
        return if (tagPushUseCase.isTagSubscribed(urn.urn)) {
            MCDPGPushSubscriptionResult.Success(Unit)
        } else {
            MCDPGPushSubscriptionResult.Failure(Throwable())
        }
    }
}
