// Stand-in for the Xandr (AppNexus) ad SDK's native ad tracking (not served; ad networks are not
// rebuilt): the stand-in SDK serves no native ad, so there is no impression or click to track and
// registering reports nothing.
package com.appnexus.opensdk

import android.view.View

object NativeAdSDK {
    @JvmStatic
    fun registerTracking(
        response: NativeAdResponse?,
        container: View,
        clickables: List<View>,
        listener: NativeAdEventListener,
    ) = Unit

    @JvmStatic
    fun unRegisterTracking(container: View?) = Unit
}
