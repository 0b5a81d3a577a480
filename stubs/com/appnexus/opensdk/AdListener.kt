// Stand-in for the Xandr (AppNexus) ad SDK's ad listener (not served; ad networks are not rebuilt):
// what a banner view tells of its request. The stand-in's banner view only ever reports a failed
// request; a native ad answer would come through onAdLoaded.
package com.appnexus.opensdk

interface AdListener {
    fun onAdLoaded(nativeAdResponse: NativeAdResponse)

    fun onAdRequestFailed(adView: BannerAdView, resultCode: ResultCode)
}
