/*
 * Builds the DFP ad config from a config-service DFP entry. It uses the Android ad unit and merged
 * targeting and passes the consent values through. The header bidding, UX, performance and ad type
 * sections go to four injected mappers, each a new default instance unless one is supplied.
 */
package app.advertising.dfp

import advertising.config.AdConfig
import app.ads.Size2
import app.ads.config.AdTypeConfigMapper
import app.ads.config.HeaderBiddingMapper
import app.ads.config.PerformanceConfigMapper
import app.ads.config.UxConfigMapper
import app.ads.mergeTargeting
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Build [AdConfig.Dfp] from [ConfigServiceAdConfig.Dfp]
 */
class DfpAdRequestFactory(
    private val uxBuilder: UxConfigMapper = UxConfigMapper(),
    private val performanceBuilder: PerformanceConfigMapper = PerformanceConfigMapper(),
    private val adTypeBuilder: AdTypeConfigMapper = AdTypeConfigMapper(),
    private val headerBiddingBuilder: HeaderBiddingMapper = HeaderBiddingMapper(),
) : AdRequestFactory<ConfigServiceAdConfig.Dfp> {
    override fun createAdRequest(
        staticConfig: ConfigServiceAdConfig.Dfp,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, String>,
    ): AdConfig.Dfp {
        // Merge order sets precedence, because later maps overwrite equal keys. For
        // example, "pos" = "top" in targeting and "pos" = "bottom" in targetingAndroid gives
        // "bottom", and a client "pos" beats both.
        val targeting = mergeTargeting(staticConfig.targeting, staticConfig.targetingAndroid, clientTargeting)

        // Each configured size becomes a Size2 through toInt on its width and height. The IAB
        // consent string goes into gdprConsent as it is, a null consents value stays null, and
        // deviceTargetingMappings is passed through unchanged.
        return AdConfig.Dfp(
            adUnit = staticConfig.adUnitAndroid,
            sizes = staticConfig.sizes.map { Size2(width = it.width.toInt(), height = it.height.toInt()) },
            gdprConsent = iabConsentString,
            consents = consents,
            targeting = targeting,
            deviceTargetingMappings = staticConfig.deviceTargetingMappings,
            headerBidding = headerBiddingBuilder.map(staticConfig.headerBidding),
            adUx = uxBuilder.map(staticConfig.ux),
            adPerformance = performanceBuilder.map(staticConfig.performance),
            adType = adTypeBuilder.map(staticConfig.adType),
        )
    }
}
