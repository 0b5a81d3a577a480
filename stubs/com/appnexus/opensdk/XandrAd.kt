// Stand-in for the Xandr (AppNexus) ad SDK's start (not served; ad networks are not rebuilt): no
// ad server can be reached, so initialisation reports failure to its listener, on the calling
// thread.
package com.appnexus.opensdk

import android.content.Context

object XandrAd {
    fun interface InitListener {
        fun onInitFinished(success: Boolean)
    }

    fun init(
        memberId: Int,
        context: Context,
        isPreloadTrackerEnabled: Boolean,
        isLazyLoadEnabled: Boolean,
        initListener: InitListener,
    ) {
        initListener.onInitFinished(false)
    }
}
