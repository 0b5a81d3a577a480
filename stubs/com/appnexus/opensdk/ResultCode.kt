// Stand-in for the Xandr (AppNexus) ad SDK's result of an ad request (not served): why no ad came.
package com.appnexus.opensdk

enum class ResultCode {
    INVALID_REQUEST,
    NETWORK_ERROR,
    UNABLE_TO_FILL,
    INTERNAL_ERROR,
}
