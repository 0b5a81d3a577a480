/*
 * Turns the config service's Melsadex slot into the app's AdConfig.Melsadex. Its contentUrl
 * becomes pageUrl and validationMode passes through unchanged, while ux, performance and ad type
 * each go to their own mapper, given as constructor defaults that a caller may replace.
 */
package app.advertising.melsadex

import advertising.config.AdConfig
import app.ads.config.AdTypeConfigMapper
import app.ads.config.PerformanceConfigMapper
import app.ads.config.UxConfigMapper
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Build [AdConfig.Melsadex] from [ConfigServiceAdConfig.Melsadex]: its content URL is the page the
 * in-read ad is requested for.
 */
class DefaultMelsadexAdBuilder(
    private val uxBuilder: UxConfigMapper = UxConfigMapper(),
    private val performanceBuilder: PerformanceConfigMapper = PerformanceConfigMapper(),
    private val adTypeBuilder: AdTypeConfigMapper = AdTypeConfigMapper(),
) : MelsadexAdBuilder<ConfigServiceAdConfig.Melsadex> {
    /**
     * The builder keeps no state of its own between calls; the result depends only on the given
     * config and the three mappers.
     */
    override fun build(config: ConfigServiceAdConfig.Melsadex): AdConfig.Melsadex = AdConfig.Melsadex(
        pageUrl = config.contentUrl,
        validationMode = config.validationMode,
        adUx = uxBuilder.map(config.ux),
        adPerformance = performanceBuilder.map(config.performance),
        adType = adTypeBuilder.map(config.adType),
    )
}
