package bidder

import app.ads.Logger2
import app.ads2.CriteoHeaderBidding
import criteo.CriteoSdk
import dfp.DfpAdConfig

/**
 * Criteo's bids for a DFP request: the Criteo placement of the ad (its ad unit when it names
 * none), in its Criteo sizes or the default ones.
 */
class DfpHeaderBidder(private val criteoSdk: CriteoSdk = CriteoSdk.default) : DfpBidderTechnology {

    override suspend fun enhance(config: DfpAdConfig): Map<String, String> {
        val bids = HashMap<String, String>()
        val placementId = config.headerBidding?.criteo?.placementIdAndroid ?: config.adUnit
        val sizes = config.headerBidding?.criteo?.sizes ?: CriteoHeaderBidding.defaultSizes
        criteoSdk.addBids(bids, placementId, sizes)
        Logger2.debug("Criteo: Added ${bids.size} bids for ${config.adUnit} on the request.")
        return bids
    }
}
