/*
 * Turns configured header bidder technologies into DFP bidder objects, one per entry, keeping
 * their order.
 */
package app.advertising.init

import be.pellatix.advertising.banner.config.HeaderBidderTechnology
import bidder.DfpBidderTechnology
import bidder.DfpHeaderBidder

data class DfpInitialisationConfig(
    private val headerBidderTechnologies: List<HeaderBidderTechnology>,
) {
    fun mapTechnologies(): List<DfpBidderTechnology> = headerBidderTechnologies.map {
        // Each Dfp entry yields a fresh DfpHeaderBidder instance.
        when (it) {
            is HeaderBidderTechnology.Dfp -> DfpHeaderBidder()
        }
    }
}
