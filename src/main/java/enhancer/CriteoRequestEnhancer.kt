/*
 * Builds extra ad-request parameters by having the Criteo SDK add header bids into a new map. It
 * uses the configured Android placement and sizes, and falls back to the inventory code and
 * default sizes when these are absent.
 */
package enhancer

import ads.privivan.PrivivanAdConfig
import app.ads.Logger2
import app.ads2.CriteoHeaderBidding
import criteo.CriteoSdk

internal class CriteoRequestEnhancer(private val criteoSDK: CriteoSdk = CriteoSdk.default) : RequestEnhancer {

    override suspend fun enhance(config: PrivivanAdConfig): Map<String, String> {

        val bids = HashMap<String, String>()

        val placementId = config.headerBidding?.criteo?.placementIdAndroid ?: config.inventoryCode
        val sizes = config.headerBidding?.criteo?.sizes ?: CriteoHeaderBidding.defaultSizes

        criteoSDK.addBids(bids, placementId, sizes)

        if (sizes.isNotEmpty()) {
            Logger2.debug("Criteo: Added ${bids.size} bids for ${config.inventoryCode} on the request.")
        }

        return bids
    }
}
