// Stand-in for the Xandr (AppNexus) ad SDK's request constants (not served; ad networks are not
// rebuilt): the default address of its ad requests.
package com.appnexus.opensdk.ut

object UTConstants {
    const val REQUEST_BASE_URL_SIMPLE = "https://ads.example/ut/v3"
}
