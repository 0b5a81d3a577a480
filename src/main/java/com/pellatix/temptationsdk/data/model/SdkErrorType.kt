/*
 * Error categories passed to the delegates' error callbacks and carried by HttpException.
 */
package com.pellatix.temptationsdk.data.model

enum class SdkErrorType {
    CONFIGURATION_ERROR,
    SERVICE_ERROR,
    PARSE_RESPONSE_ERROR,
    LIBRARY_ERROR
}
