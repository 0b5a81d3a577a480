// Stand-in for the Xandr (AppNexus) ad SDK's click-through choice (not served; ad networks are not
// rebuilt): who opens an ad's link.
package com.appnexus.opensdk

enum class ANClickThroughAction {
    OPEN_SDK_BROWSER,
    OPEN_DEVICE_BROWSER,
    RETURN_URL,
}
