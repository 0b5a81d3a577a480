package ads.banner2

import android.view.View

/**
 * Ad states emitted by the ad view flow
 */
sealed class AdState2 {
    data class AdContainer(val adView: View) : AdState2()
    /**
     * key repeats the key argument given to AdvertisementHandler.getAdViewFlow.
     */
    data class AdError(val key: Int) : AdState2()
    data class UnhandledAdClick(val url: String) : AdState2()
}
