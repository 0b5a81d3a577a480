/*
 * Turns one resolve call's callbacks into a CompletableDeferred result; on success the paywalls
 * get action delegates before completion, so the awaiting caller receives wired views.
 */
package com.pritefen.paywall

import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.domain.ResolveDelegate
import kotlinx.coroutines.CompletableDeferred

class DeferredResolveDelegate(
    private val result: CompletableDeferred<Result<ResolveResponse>>,
    private val resolver: TemptationResolver
) : ResolveDelegate {

    override fun error(sdkErrorType: SdkErrorType, error: Exception) {
        // complete() only takes effect once, so any later callback is ignored.
        result.complete(Result.failure(error))
    }

    override fun success(resolveResponse: ResolveResponse) {
        resolver.setActionDelegates(resolveResponse)
        result.complete(Result.success(resolveResponse))
    }
}
