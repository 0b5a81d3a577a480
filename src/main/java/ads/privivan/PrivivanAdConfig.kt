/*
 * Bundles everything for one ad placement (slot, sizes, targeting, consent, header bidding,
 * native, UX and performance settings, and user and device ids) into one immutable value that
 * other code can take as an AdConfig.
 */
package ads.privivan

import app.ads.AdConfig
import app.ads.Size2
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.HeaderBidding
import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds

/**
 * As a data class, configs with equal fields are equal and copy() can change single fields; only
 * memberId, targetingFilterKeys, consents and headerBidding may be null.
 */
data class PrivivanAdConfig(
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
    val adUx: AdUx,
    val adPerformance: AdPerformance,
    val adType: AdType,
    val userIds: Map<String, String>,
    val preferredPublisherId: List<String>,
    val externalUserIds: List<PrivivanExternalUserId>,
    val automaticallyAddedDeviceIds: PrivivanAutomaticallyAddedDeviceIds
) : AdConfig
