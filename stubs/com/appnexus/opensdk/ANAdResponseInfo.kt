// Stand-in for the Xandr (AppNexus) ad SDK's answer details (not served; ad networks are not
// rebuilt): the auction and creative of an ad and its DSA transparency answer.
package com.appnexus.opensdk

class ANAdResponseInfo(
    val auctionId: String? = null,
    val creativeId: String? = null,
    val dsaResponseInfo: ANDSAResponseInfo? = null,
)

/** The DSA answer of an ad: how the advertiser renders it and who is behind the ad. */
class ANDSAResponseInfo(
    val adRender: Int,
    val transparencyList: List<ANDSATransparencyInfo>,
)

/** One DSA transparency entry: a domain and its parameters. */
class ANDSATransparencyInfo(
    val domain: String,
    val dsaParams: ArrayList<Int>,
)
