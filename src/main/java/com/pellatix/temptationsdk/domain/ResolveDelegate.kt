/*
 * Outcome of a resolve: a ResolveResponse, or an error type with its exception.
 */
package com.pellatix.temptationsdk.domain

import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType

interface ResolveDelegate {
    fun success(resolveResponse: ResolveResponse)
    fun error(sdkErrorType: SdkErrorType, error: Exception)
}
