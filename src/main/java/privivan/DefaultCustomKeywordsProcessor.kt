package privivan

import ads.privivan.PrivivanAdConfig
import app.ads.TargetingMapper
import com.appnexus.opensdk.BannerAdView
import consent.AdConsentSettings
import enhancer.RequestEnhancer

/**
 * Puts a Privivan request's keywords on its view: the slot's targeting, the device targeting that
 * its mappings name (as far as the consents allow, with the reader's user ids), then what each
 * request enhancer adds (a later value overwrites an earlier one of the same key).
 */
class DefaultCustomKeywordsProcessor(
    private val requestEnhancers: List<RequestEnhancer>,
) : CustomKeywordsProcessor {

    override suspend fun processKeywords(
        adView: BannerAdView,
        config: PrivivanAdConfig,
        consentsManager: AdConsentSettings,
    ) {
        val keywords = HashMap(config.targeting)
        keywords.putAll(
            TargetingMapper.create(consentsManager)
                .buildTargetingParams(adView.context, config.deviceTargetingMappings, config.userIds),
        )
        requestEnhancers.forEach { keywords.putAll(it.enhance(config)) }
        keywords.forEach { (key, value) -> adView.addCustomKeywords(key, value) }
    }
}
