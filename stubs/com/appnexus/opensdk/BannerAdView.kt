// Stand-in for the Xandr (AppNexus) ad SDK's banner view (not served; ad networks are not rebuilt):
// an empty view that loads and shows no ad.
package com.appnexus.opensdk

import android.content.Context
import android.widget.FrameLayout

open class BannerAdView(context: Context) : FrameLayout(context)
