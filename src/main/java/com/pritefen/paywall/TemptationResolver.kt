/*
 * Wraps one Temptation SDK instance to resolve paywall templates, either as a suspending call or
 * as a Flow. Both paths pass the request to temptation.resolve with a delegate whose success
 * callback first calls setActionDelegates, so every returned paywall view routes its actions to
 * actionHandler. Only then does that callback publish the Result.
 */
package com.pritefen.paywall

import android.app.Application
import app.action.handlers.ActionHandler
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class TemptationResolver(
    private val application: Application,
    val actionHandler: ActionHandler,
    private val analyticsDelegate: AnalyticsDelegate
) {
    /** The template server; the system property paywall.baseUrl points it elsewhere (the loopback stand-in). */
    private val baseUrl = System.getProperty("paywall.baseUrl", "https://temptationmobileservice.api.example")
    /**
     * Obtained once per resolver, when it is constructed.
     */
    private val temptation = Temptation.getInstance(
        TemptationInitBundle(application, baseUrl),
        analyticsDelegate
    )

    /**
     * Assigns each paywall view's actionDelegate; an empty payWalls list leaves nothing to wire.
     */
    internal fun setActionDelegates(response: ResolveResponse) {
        response.payWalls.forEach { paywall ->
            paywall.view.actionDelegate = object : ActionDelegate {
                override fun onActionEvent(action: Action) {
                    actionHandler.handle(action)
                }
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    suspend fun getWallTemplate(request: ResolveRequest): Result<ResolveResponse> {
        val result = CompletableDeferred<Result<ResolveResponse>>()
        temptation.resolve(
            request = request,
            resolveDelegate = DeferredResolveDelegate(result, this)
        )
        // Suspends until one delegate callback completes the deferred.
        return result.await()
    }

    fun getWallTemplateFlow(request: ResolveRequest): Flow<Result<ResolveResponse>> {
        // Cold flow: each collection starts a new resolve.
        return callbackFlow {
            val cancelable = temptation.resolve(
                request = request,
                resolveDelegate = ChannelResolveDelegate(this, this@TemptationResolver)
            )
            // Nothing closes the channel after a result, so this holds until the collector
            // cancels; then CancelAction cancels the request.
            awaitClose(CancelAction(cancelable))
        }
    }
}
