/*
 * Declares a suspending step that prepares a banner view from its ad config and consent settings
 * before it loads.
 */
package privivan

import com.appnexus.opensdk.BannerAdView
import consent.AdConsentSettings
import ads.privivan.PrivivanAdConfig

interface CustomKeywordsProcessor {

    suspend fun processKeywords(
        adView: BannerAdView,
        config: PrivivanAdConfig,
        consentsManager: AdConsentSettings,
    )
}
