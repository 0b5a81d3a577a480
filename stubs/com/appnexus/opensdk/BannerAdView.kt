// Stand-in for the Xandr (AppNexus) ad SDK's banner view (not served; ad networks are not rebuilt):
// an empty view that keeps the request settings it is given to itself, and loads and shows no ad:
// each request is answered at once as unfilled, through its listener.
package com.appnexus.opensdk

import android.content.Context
import android.widget.FrameLayout

open class BannerAdView(context: Context) : FrameLayout(context) {
    private var memberId: Int = 0
    private var inventoryCode: String? = null
    private var clickThroughAction: ANClickThroughAction = ANClickThroughAction.OPEN_SDK_BROWSER
    private var autoRefreshInterval: Int = 30_000
    private var rendererId: Int? = null
    private var allowBannerDemand: Boolean = true
    private var allowNativeDemand: Boolean = false
    private var allowVideoDemand: Boolean = false
    private var adSizes: List<AdSize> = emptyList()
    private val customKeywords = ArrayList<Pair<String, String>>()
    var adListener: AdListener? = null

    fun setInventoryCodeAndMemberID(memberId: Int, inventoryCode: String) {
        this.memberId = memberId
        this.inventoryCode = inventoryCode
    }

    fun setClickThroughAction(action: ANClickThroughAction) {
        clickThroughAction = action
    }

    fun setAutoRefreshInterval(interval: Int) {
        autoRefreshInterval = interval
    }

    fun setRendererId(id: Int) {
        rendererId = id
    }

    fun setAllowBannerDemand(allow: Boolean) {
        allowBannerDemand = allow
    }

    fun setAllowNativeDemand(allow: Boolean) {
        allowNativeDemand = allow
    }

    fun setAllowVideoDemand(allow: Boolean) {
        allowVideoDemand = allow
    }

    fun setAdSizes(sizes: ArrayList<AdSize>) {
        adSizes = sizes.toList()
    }

    fun addCustomKeywords(key: String, value: String) {
        customKeywords += key to value
    }

    /** The keywords that a request would carry, in the order they were added. */
    fun getCustomKeywords(): ArrayList<Pair<String, String>> = ArrayList(customKeywords)

    /** No ad server is asked: the listener hears that no ad fills the request. */
    fun loadAd(): Boolean {
        adListener?.onAdRequestFailed(this, ResultCode.UNABLE_TO_FILL)
        return true
    }

    fun activityOnResume() = Unit

    fun activityOnPause() = Unit

    fun destroy() = Unit
}
