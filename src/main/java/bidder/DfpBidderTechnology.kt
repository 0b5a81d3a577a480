package bidder

import dfp.DfpAdConfig

/**
 * A header bidder of Google Ad Manager (DFP) requests: gives the targeting that carries its bids.
 */
interface DfpBidderTechnology {
    suspend fun enhance(config: DfpAdConfig): Map<String, String>
}
