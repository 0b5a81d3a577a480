/*
 * Describes an ad slot's settings as one of five network-specific variants of a sealed hierarchy,
 * each also an app.ads.AdConfig, and turns a variant into that network's own config object through
 * convert. A caller builds a variant, then calls convert with the target type it expects. convert
 * picks its branch by the variant's runtime type and copies fields across. Every variant carries
 * adUx, adPerformance and adType, which each branch forwards unchanged.
 */
package advertising.config

import ads.privivan.PrivivanAdConfig
import ads.privivan.PrivivanExternalUserId as PrivivanAdExternalUserId
import app.ads.Size2
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.HeaderBidding
import app.ads2.NativeAdConfig2
import app.melsadex.config.MelsadexAdConfig
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import be.pellatix.advertising.banner.model.PrivivanExternalUserId
import dfp.DfpAdConfig
import openmeasurement.OpenMeasurementAdConfig

/**
 * Being sealed lets the when in convert cover every variant without an else branch, so adding a
 * variant forces a new branch there. The final cast to T is unchecked, so T must be the config
 * type that the variant's branch builds; otherwise the mismatch fails only later, where the caller
 * uses the result as T.
 */
sealed class AdConfig : app.ads.AdConfig {

    /**
     * Declared abstract so each variant must supply it. convert reads it and adPerformance from
     * the variant and passes both to every network config.
     */
    abstract val adUx: AdUx
    /**
     * adType is not declared here, so each variant repeats it, and convert reaches it only through
     * the smart cast in its branch.
     */
    abstract val adPerformance: AdPerformance

    /**
     * Maps this configuration onto the ad config of the matching ad network.
     */
    fun <T : app.ads.AdConfig> convert(): T = when (this) {
        is Disabled -> DisabledAdConfig(
            adUx = adUx,
            adPerformance = adPerformance,
            adType = adType,
        )

        is Dfp -> DfpAdConfig(
            adUnit = adUnit,
            sizes = sizes,
            gdprConsent = gdprConsent,
            consents = consents,
            targeting = targeting,
            deviceTargetingMappings = deviceTargetingMappings,
            headerBidding = headerBidding,
            adUx = adUx,
            adPerformance = adPerformance,
            adType = adType,
        )

        is Privivan -> PrivivanAdConfig(
            memberId = memberId,
            slotName = slotName,
            inventoryCode = inventoryCode,
            sizes = sizes,
            targeting = targeting,
            targetingArrayKeys = targetingArrayKeys,
            targetingFilterKeys = targetingFilterKeys,
            deviceTargetingMappings = deviceTargetingMappings,
            consents = consents,
            headerBidding = headerBidding,
            nativeAdConfig = nativeAdConfig,
            adUx = adUx,
            adPerformance = adPerformance,
            adType = adType,
            userIds = userIds,
            preferredPublisherId = preferredPublisherId,
            externalUserIds = externalUserIds.map { PrivivanAdExternalUserId(it.source, listOf(it.userId)) },
            automaticallyAddedDeviceIds = automaticallyAddedDeviceIds,
        )

        is Melsadex -> MelsadexAdConfig(
            pageUrl = pageUrl,
            validationMode = validationMode,
            adUx = adUx,
            adPerformance = adPerformance,
            adType = adType,
        )

        is OpenMeasurement -> OpenMeasurementAdConfig(
            creativeUrl = creativeUrl,
            adUx = adUx,
            adPerformance = adPerformance,
            adType = adType,
        )
    } as T

    /**
     * Every parameter has a default, so Disabled() alone is valid. It converts to a
     * DisabledAdConfig holding only these three values, with no network settings.
     */
    data class Disabled(
        override val adUx: AdUx = AdUx(),
        override val adPerformance: AdPerformance = AdPerformance(),
        val adType: AdType = AdType()
    ) : AdConfig()

    /**
     * convert copies every field into DfpAdConfig as it is. Nullable gdprConsent, consents and
     * headerBidding stay null there when absent, and no defaults are filled in.
     */
    data class Dfp(
        val adUnit: String,
        val sizes: List<Size2>,
        val gdprConsent: String?,
        val consents: Consents?,
        val targeting: Map<String, String>,
        val deviceTargetingMappings: Map<String, String>,
        val headerBidding: HeaderBidding?,
        override val adUx: AdUx,
        override val adPerformance: AdPerformance,
        val adType: AdType
    ) : AdConfig()

    /**
     * convert rebuilds each external user ID as a Privivan one from its source, with its userId as
     * the only preferred id, keeping list order.
     */
    data class Privivan(
        val memberId: Int?,
        val slotName: String,
        val inventoryCode: String,
        val sizes: List<Size2>,
        val targeting: Map<String, String>,
        val targetingArrayKeys: List<String>,
        val targetingFilterKeys: List<String>?,
        val deviceTargetingMappings: Map<String, String>,
        val consents: Consents?,
        val headerBidding: HeaderBidding?,
        val nativeAdConfig: NativeAdConfig2,
        val userIds: Map<String, String>,
        val preferredPublisherId: List<String>,
        val externalUserIds: List<PrivivanExternalUserId>,
        val automaticallyAddedDeviceIds: PrivivanAutomaticallyAddedDeviceIds,
        override val adUx: AdUx,
        override val adPerformance: AdPerformance,
        val adType: AdType
    ) : AdConfig()

    /**
     * convert hands validationMode over unchanged.
     */
    data class Melsadex(
        val pageUrl: String,
        val validationMode: Boolean,
        override val adUx: AdUx,
        override val adPerformance: AdPerformance,
        val adType: AdType
    ) : AdConfig()

    /**
     * Only creativeUrl is network specific. convert passes it, with the three shared values, into
     * OpenMeasurementAdConfig.
     */
    data class OpenMeasurement(
        val creativeUrl: String,
        override val adUx: AdUx,
        override val adPerformance: AdPerformance,
        val adType: AdType
    ) : AdConfig()
}
