/*
 * Sends the SDK's resolve callbacks into a callbackFlow channel as Results; on success the
 * paywalls get action delegates before the response is sent. trySend never suspends, so it fits
 * plain callbacks.
 */
package com.pritefen.paywall

import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.domain.ResolveDelegate
import kotlinx.coroutines.channels.ProducerScope

class ChannelResolveDelegate(
    private val scope: ProducerScope<Result<ResolveResponse>>,
    private val resolver: TemptationResolver
) : ResolveDelegate {

    override fun error(sdkErrorType: SdkErrorType, error: Exception) {
        scope.trySend(Result.failure(error)).isSuccess
    }

    override fun success(resolveResponse: ResolveResponse) {
        resolver.setActionDelegates(resolveResponse)
        scope.trySend(Result.success(resolveResponse)).isSuccess
    }
}
