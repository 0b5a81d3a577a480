/*
 * Declares a callback that receives a native ad response once it has loaded.
 */
package privivan

import com.appnexus.opensdk.NativeAdResponse

interface NativeAdResponseListener {
    fun onNativeAdLoaded(nativeAdResponse: NativeAdResponse)
}
