/*
 * Pairs a promotion teaser with its region data; both are required.
 */
package app.region2

import com.dallania.module.network.model.RegionPromotionTeaser

data class RegionPromotionData(
  val regionPromotionTeaser: RegionPromotionTeaser,
  val activeRegionData: ActiveRegionData
)
