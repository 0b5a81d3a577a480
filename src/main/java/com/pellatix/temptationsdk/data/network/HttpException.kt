package com.pellatix.temptationsdk.data.network

import com.pellatix.temptationsdk.data.model.SdkErrorType

/**
 * A failed call, with the error type the delegates receive and the response body, if any.
 */
class HttpException(val sdkErrorType: SdkErrorType, val response: String?) : Exception(response)
