/*
 * Turns a Privivan slot of the static config into AdConfig.Privivan, joining it with what is only
 * known at request time: the consents, the client's targeting and the reader's user ids. Targeting
 * is merged from three maps and sizes are turned into Int pairs. Header bidding, native-ad
 * settings, ux, performance and ad type each go to their own mapper, which a caller may replace
 * through the constructor.
 */
package app.advertising.privivan

import advertising.config.AdConfig
import app.ads.Size2
import app.ads.config.AdTypeConfigMapper
import app.ads.config.HeaderBiddingMapper
import app.ads.config.NativeAdConfigMapper
import app.ads.config.PerformanceConfigMapper
import app.ads.config.UxConfigMapper
import app.ads.mergeTargeting
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Build [AdConfig.Privivan] from [ConfigServiceAdConfig.Privivan]
 */
class DefaultPrivivanAdBuilder(
    private val uxBuilder: UxConfigMapper = UxConfigMapper(),
    private val performanceBuilder: PerformanceConfigMapper = PerformanceConfigMapper(),
    private val adTypeBuilder: AdTypeConfigMapper = AdTypeConfigMapper(),
    private val headerBiddingBuilder: HeaderBiddingMapper = HeaderBiddingMapper(),
    private val nativeAdConfigBuilder: NativeAdConfigMapper = NativeAdConfigMapper(),
) : PrivivanAdBuilder<ConfigServiceAdConfig.Privivan> {
    /**
     * consents is passed on even when null, clientTargeting enters only through the merge below,
     * and userIds is stored unchanged.
     */
    override fun build(
        config: ConfigServiceAdConfig.Privivan,
        consents: Consents?,
        clientTargeting: Map<String, String>,
        userIds: Map<String, String>,
    ): AdConfig.Privivan {
        // As for DFP: the Android targeting overrides the common one, and the client's wins over both.
        val targeting = mergeTargeting(config.targeting, config.targetingAndroid, clientTargeting)

        // Of the fields with a platform variant, only the Android one is read
        // (inventoryCodeAndroid, targetingFilterKeysAndroid). A null memberId stays null, and each
        // size keeps its place in the list, with width and height converted by toInt().
        return AdConfig.Privivan(
            memberId = config.memberId?.toInt(),
            slotName = config.slotName,
            inventoryCode = config.inventoryCodeAndroid,
            sizes = config.sizes.map { Size2(width = it.width.toInt(), height = it.height.toInt()) },
            targeting = targeting,
            targetingArrayKeys = config.targetingArrayKeys,
            targetingFilterKeys = config.targetingFilterKeysAndroid,
            deviceTargetingMappings = config.deviceTargetingMappings,
            consents = consents,
            headerBidding = headerBiddingBuilder.map(config.headerBidding),
            nativeAdConfig = nativeAdConfigBuilder.map(config.nativeAdConfig),
            userIds = userIds,
            preferredPublisherId = config.preferredPublisherId,
            externalUserIds = config.externalUserIds,
            automaticallyAddedDeviceIds = config.automaticallyAddedDeviceIds,
            adUx = uxBuilder.map(config.ux),
            adPerformance = performanceBuilder.map(config.performance),
            adType = adTypeBuilder.map(config.adType),
        )
    }
}
