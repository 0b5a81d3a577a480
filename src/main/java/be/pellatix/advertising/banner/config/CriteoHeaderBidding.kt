/*
 * Turns a Criteo header-bidding config into the Criteo SDK's initialization call: apply builds a
 * map that gives every keyword the same list of Criteo ad sizes, then initializes the SDK with the
 * application and network id.
 */
package be.pellatix.advertising.banner.config

import android.app.Application
import android.content.Context

import ads.AdSize
import criteo.CriteoSdk

class CriteoHeaderBidding(
    private val criteoSdk: CriteoSdk = CriteoSdk.default
) : HeaderBiddingSideEffect {
    override fun apply(context: Context, headerBidding: InitConfig.HeaderBidding) {
        // Header-bidding types other than Criteo fall through with no effect.
        when(headerBidding) {
            is InitConfig.HeaderBidding.Criteo -> {

                val sizesMap = headerBidding.keywords.associate { key ->
                    key to headerBidding.sizes.map { size ->
                        AdSize.Criteo(
                            width = size.width,
                            height = size.height
                        )
                    }
                }.toMap()

                criteoSdk.initialize(
                    app = context.applicationContext as Application,
                    networkId = headerBidding.networkId,
                    sizes = sizesMap
                )
            }
        }
    }
}
