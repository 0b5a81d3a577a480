package privivan

import android.content.Context
import com.appnexus.opensdk.BannerAdView

/**
 * Makes the Xandr banner view that one Privivan slot loads its ad into.
 */
object DefaultBannerAdViewFactory {
    fun createBannerAdView(context: Context): BannerAdView = BannerAdView(context)
}
