/*
 * Maps nullable Criteo config; null input or sizes use defaultSizes, but an empty list stays
 * empty, and each dimension goes through toInt.
 */
package app.ads.config

import app.ads.Size2
import app.ads2.CriteoHeaderBidding
import be.pellatix.advertising.banner.model.CriteoHeaderBiddingConfig

public class CriteoHeaderBiddingMapper {
  public fun map(input: CriteoHeaderBiddingConfig?): CriteoHeaderBidding = CriteoHeaderBidding(
    placementIdAndroid = input?.placementIdAndroid,
    sizes = input?.sizes?.map { size -> Size2(width = size.width.toInt(), height = size.height.toInt()) }
      ?: CriteoHeaderBidding.defaultSizes,
  )
}
