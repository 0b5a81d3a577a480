/*
 * Holds the settings for one DFP ad request as an AdConfig value and rejects an empty size list
 * when it is built. Equality, hashing and the string form are written out by hand. They cover all
 * ten constructor properties, including the three private ones, so two configs match only when
 * every field matches.
 */
package dfp

import app.ads.AdConfig
import app.ads.Size2
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.HeaderBidding
import be.pellatix.advertising.banner.base.model.Consents

/**
 *
 * The DfpAdConfiguration for basic DFP Ads.
 *
 * @property adUnit The Ad unit of type String.
 * @property sizes the sizes of the Ad
 * @property gdprConsent the bytestring of the consent tool
 * @property consents optional Consents.
 * @property targeting the targeting to send along with the ad
 * @property deviceTargetingMappings the deviceTargeting values
 */
class DfpAdConfig(
    val adUnit: String,
    val sizes: List<Size2>,
    private val gdprConsent: String?,
    val consents: Consents?,
    val targeting: Map<String, String>,
    val deviceTargetingMappings: Map<String, String>,
    val headerBidding: HeaderBidding?,
    val adUx: AdUx,
    private val adPerformance: AdPerformance,
    private val adType: AdType
) : AdConfig {

    /**
     * check throws IllegalStateException when sizes is empty, so every constructed instance has at
     * least one size.
     */
    init {
        check(sizes.isNotEmpty()) { "You should provide at least one size" }
    }

    /**
     * Equality by reference returns early. Anything that is not a DfpAdConfig, including null, is
     * unequal. Otherwise the fields are compared in declaration order, and the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DfpAdConfig) return false

        if (adUnit != other.adUnit) return false
        if (sizes != other.sizes) return false
        if (gdprConsent != other.gdprConsent) return false
        if (consents != other.consents) return false
        if (targeting != other.targeting) return false
        if (deviceTargetingMappings != other.deviceTargetingMappings) return false
        if (headerBidding != other.headerBidding) return false
        if (adUx != other.adUx) return false
        if (adPerformance != other.adPerformance) return false
        if (adType != other.adType) return false

        return true
    }

    /**
     * Folds each field's hash with the multiplier 31, in the same field order as equals. A null
     * nullable field adds 0, so equal configs always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = adUnit.hashCode()
        result = 31 * result + sizes.hashCode()
        result = 31 * result + (gdprConsent?.hashCode() ?: 0)
        result = 31 * result + (consents?.hashCode() ?: 0)
        result = 31 * result + targeting.hashCode()
        result = 31 * result + deviceTargetingMappings.hashCode()
        result = 31 * result + (headerBidding?.hashCode() ?: 0)
        result = 31 * result + adUx.hashCode()
        result = 31 * result + adPerformance.hashCode()
        result = 31 * result + adType.hashCode()
        return result
    }

    /**
     * Prints every field, including the private gdprConsent, adPerformance and adType values that
     * are not otherwise readable from outside.
     */
    override fun toString(): String {
        return "DfpAdConfig(adUnit=$adUnit, sizes=$sizes, gdprConsent=$gdprConsent, consents=$consents, targeting=$targeting, deviceTargetingMappings=$deviceTargetingMappings, headerBidding=$headerBidding, adUx=$adUx, adPerformance=$adPerformance, adType=$adType)"
    }
}
