/*
 * Turns each resolve result from a flow into a promise answer for React Native. A success gives
 * reducedContent, auth and whether any paywall exists, and caches the first paywall under the
 * content id; a failure gives both flags as false.
 */
package com.pritefen.paywall

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.pellatix.temptationsdk.data.model.ResolveResponse
import kotlinx.coroutines.flow.FlowCollector
import temptation.PayWallCache

class ResolveResponseCollector(
  private val promise: Promise,
  private val contentId: String
) :
  FlowCollector<Result<ResolveResponse>> {
  override suspend fun emit(value: Result<ResolveResponse>) {
    if (value.isSuccess) {
      // A success holding a null value leaves the promise unanswered.
      value.getOrNull()?.let { resolveResponse ->
        val resolveMap = Arguments.createMap().apply {
          putBoolean("reducedContent", resolveResponse.reducedContent)
          putString("auth", resolveResponse.auth)
          putBoolean("showPaywall", resolveResponse.payWalls.isNotEmpty())
        }

        promise.resolve(resolveMap)

        // Keep the first paywall for this content so it can be shown later
        resolveResponse.payWalls.firstOrNull()?.let {
          PayWallCache.cache().put(
            contentId,
            it
          )
        }
      }
    } else if (value.isFailure) {
      // The failure map has no auth entry.
      promise.resolve(Arguments.createMap().apply {
        putBoolean("showPaywall", false)
        putBoolean("reducedContent", false)
      })
    }
  }
}
