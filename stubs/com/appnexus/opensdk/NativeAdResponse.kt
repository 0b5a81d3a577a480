// Stand-in for the Xandr (AppNexus) ad SDK's native ad answer (not served; ad networks are not
// rebuilt). The stand-in SDK loads no ad, so nothing implements it.
package com.appnexus.opensdk

interface NativeAdResponse
