package be.pellatix.advertising.banner.config

import android.content.Context

/**
 * A header bidder's warm-up, run by [HeaderBiddingDispatcher] with the init config's header
 * bidding section.
 */
interface HeaderBiddingSideEffect {
    fun apply(context: Context, headerBidding: InitConfig.HeaderBidding)
}
