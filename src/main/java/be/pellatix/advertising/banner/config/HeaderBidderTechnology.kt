package be.pellatix.advertising.banner.config

/**
 * A header-bidding technology that an ad network's requests carry bids of. Each one is passed on
 * through the Google Ad Manager (DFP) integration of its bidder.
 */
sealed class HeaderBidderTechnology {

    data class Dfp(val name: String) : HeaderBidderTechnology()

    companion object {
        /** Criteo, named "criteo" in the init config's headerBidderTechnologies. */
        val CRITEO: HeaderBidderTechnology = Dfp("criteo")
    }
}
