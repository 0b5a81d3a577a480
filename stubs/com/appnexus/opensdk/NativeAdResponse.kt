// Stand-in for the Xandr (AppNexus) ad SDK's native ad answer (not served; ad networks are not
// rebuilt): the members that the app's native ad mapper reads. The stand-in SDK loads no ad, so
// nothing implements it.
package com.appnexus.opensdk

interface NativeAdResponse {
    val title: String
    val description: String
    val additionalDescription: String
    val imageUrl: String?
    val iconUrl: String?
    val vastXml: String
    val sponsoredBy: String?
    val privacyLink: String?
    val callToAction: String?

    /** The answer's custom elements by name (the app reads "ELEMENT", a JSON object). */
    val nativeElements: Map<String, Any?>
    val networkIdentifier: Network
    val adResponseInfo: ANAdResponseInfo

    /** The network that answered the request. */
    enum class Network {
        APPNEXUS,
        CUSTOM,
    }
}
