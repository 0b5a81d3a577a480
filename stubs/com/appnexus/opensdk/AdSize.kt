// Stand-in for the Xandr (AppNexus) ad SDK's ad size (not served; ad networks are not rebuilt).
package com.appnexus.opensdk

data class AdSize(val width: Int, val height: Int)
