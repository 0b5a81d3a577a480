/*
 * Wraps the Criteo mapper; null input still yields a HeaderBidding, with default Criteo sizes and
 * a null placement ID.
 */
package app.ads.config

import app.ads2.HeaderBidding
import be.pellatix.advertising.banner.model.HeaderBiddingConfig

public class HeaderBiddingMapper(
  private val configServiceCriteoHeaderBiddingBuilder: CriteoHeaderBiddingMapper = CriteoHeaderBiddingMapper(),
) {
  public fun map(input: HeaderBiddingConfig?): HeaderBidding = HeaderBidding(
    criteo = configServiceCriteoHeaderBiddingBuilder.map(input?.criteo),
  )
}
