package ads.banner

import android.content.Context
import android.os.Bundle
import app.ads.AdListener
import app.ads.TargetingMapper
import bidder.DfpBidderTechnology
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.doubleclick.PublisherAdRequest as AdManagerAdRequest
import consent.AdConsentSettings
import dfp.DfpAdConfig

/**
 * The Google Ad Manager request of a DFP slot: the slot's targeting, the device targeting that its
 * mappings name (as far as the consents allow), then the bids of each header
 * bidder (a bid overwrites a targeting value of the same key), and the non-personalised flag when
 * the reader gave no consent to targeted ads.
 */
internal class DfpAdRequestBuilder(
    private val requestEnhancers: List<DfpBidderTechnology>,
) : AdRequestBuilder {

    override suspend fun build(
        context: Context,
        config: DfpAdConfig,
        consentsManager: AdConsentSettings,
        listener: AdListener,
    ): AdManagerAdRequest.Builder {
        val targeting = HashMap(config.targeting)
        targeting.putAll(TargetingMapper.create(consentsManager).buildTargetingParams(context, config.deviceTargetingMappings, emptyMap()))
        requestEnhancers.forEach { targeting.putAll(it.enhance(config)) }

        val builder = AdManagerAdRequest.Builder()
        targeting.forEach { (key, value) -> builder.addCustomTargeting(key, value) }
        if (consentsManager.shouldUseNpa()) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        }
        return builder
    }
}
