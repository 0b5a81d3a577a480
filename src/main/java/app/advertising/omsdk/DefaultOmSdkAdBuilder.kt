/*
 * Turns the config service's OmSdk slot into AdConfig.OpenMeasurement, copying its creative URL
 * and handing ux, performance and ad type to the same three mappers the other slot builders use.
 */
package app.advertising.omsdk

import advertising.config.AdConfig
import app.ads.config.AdTypeConfigMapper
import app.ads.config.PerformanceConfigMapper
import app.ads.config.UxConfigMapper
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Build [AdConfig.OpenMeasurement] from [ConfigServiceAdConfig.OmSdk]
 */
class DefaultOmSdkAdBuilder(
    private val uxBuilder: UxConfigMapper = UxConfigMapper(),
    private val performanceBuilder: PerformanceConfigMapper = PerformanceConfigMapper(),
    private val adTypeBuilder: AdTypeConfigMapper = AdTypeConfigMapper(),
) : OmSdkAdBuilder<ConfigServiceAdConfig.OmSdk> {
    /**
     * Only creativeUrl is taken as is; no other field of the OmSdk config reaches the result.
     */
    override fun build(config: ConfigServiceAdConfig.OmSdk): AdConfig.OpenMeasurement = AdConfig.OpenMeasurement(
        creativeUrl = config.creativeUrl,
        adUx = uxBuilder.map(config.ux),
        adPerformance = performanceBuilder.map(config.performance),
        adType = adTypeBuilder.map(config.adType),
    )
}
