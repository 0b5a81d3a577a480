package openmeasurement

import app.ads.AdConfig
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx

/**
 * An Open Measurement ad: the creative at creativeUrl, shown and measured as it is.
 */
data class OpenMeasurementAdConfig(
    val creativeUrl: String,
    val adUx: AdUx,
    private val adPerformance: AdPerformance,
    private val adType: AdType
) : AdConfig
