/*
 * Implements AdConfig as a data class whose equality covers all three private ad settings.
 */
package advertising.config

import app.ads.AdConfig
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx

data class DisabledAdConfig(
    private val adUx: AdUx,
    private val adPerformance: AdPerformance,
    private val adType: AdType
) : AdConfig
