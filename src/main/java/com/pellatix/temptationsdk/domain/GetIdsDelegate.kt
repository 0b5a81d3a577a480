/*
 * Outcome of an ids request: the ids, or an error type and optional message.
 */
package com.pellatix.temptationsdk.domain

import com.pellatix.temptationsdk.data.model.IdsResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType

interface GetIdsDelegate {
    fun success(idsResponse: IdsResponse)
    fun error(error: SdkErrorType, message: String?)
}
