package be.pellatix.advertising.banner.config

import android.content.Context

/**
 * Routes a header-bidding config to every registered side effect, which by default is only the
 * Criteo one.
 */
class HeaderBiddingDispatcher(
    private val headerBiddingSideEffects: List<HeaderBiddingSideEffect> =  listOf(
        CriteoHeaderBidding()
    )
) {

    fun dispatch(applicationContext: Context, headerBidding: InitConfig.HeaderBidding?) {
        // Only a Criteo config is passed on, to each side effect in list order, and a null config
        // does nothing.
        when(headerBidding) {
            is InitConfig.HeaderBidding.Criteo -> {
                headerBiddingSideEffects.forEach {
                    it.apply(
                        context = applicationContext,
                        headerBidding = headerBidding
                    )
                }
            }

            null -> { }
        }
    }

}
