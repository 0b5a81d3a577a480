/*
 * Maps performance config, using AdPerformance.defaultMemoryThreshold when input or threshold is
 * null, else its toInt value.
 */
package app.ads.config

import app.ads2.AdPerformance
import be.pellatix.advertising.banner.model.PerformanceConfig

public class PerformanceConfigMapper {
  public fun map(input: PerformanceConfig?): AdPerformance = AdPerformance(
    memoryThreshold = input?.memoryThreshold?.toInt() ?: AdPerformance.defaultMemoryThreshold,
  )
}
