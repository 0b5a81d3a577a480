// Stand-in for the Xandr (AppNexus) ad SDK's settings (not served; ad networks are not rebuilt):
// the address its ad requests would go to, which is never overridden here.
package com.appnexus.opensdk.utils

import com.appnexus.opensdk.ut.UTConstants

object Settings {
    fun getAdRequestUrl(): String = UTConstants.REQUEST_BASE_URL_SIMPLE
}
