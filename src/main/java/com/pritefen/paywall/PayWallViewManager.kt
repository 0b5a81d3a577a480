/*
 * Registers a paywall view for React Native under the name PaywallView, creating one per instance
 * and passing the contentId prop straight to it.
 */
package com.pritefen.paywall

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import temptation.PayWallView

class PayWallViewManager : ViewGroupManager<PayWallView>() {

  @ReactProp(name = "contentId")
  fun setContentId(paywallview: PayWallView, contentId: String) {
    paywallview.setContentId(contentId)
  }

    override fun getName(): String {
        return "PaywallView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PayWallView {
        return PayWallView(reactContext)
    }
}
