// Stand-in for the Xandr (AppNexus) ad SDK's native ad event listener (not served; ad networks are
// not rebuilt): what the SDK reports of a tracked native ad.
package com.appnexus.opensdk

interface NativeAdEventListener {
    fun onAdWasClicked()

    fun onAdWasClicked(clickUrl: String, fallbackURL: String?)

    fun onAdWillLeaveApplication()

    fun onAdImpression()

    fun onAdAboutToExpire()

    fun onAdExpired()
}
