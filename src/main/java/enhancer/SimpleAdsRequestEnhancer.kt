package enhancer

import ads.privivan.PrivivanAdConfig
import com.appnexus.opensdk.ut.UTConstants
import com.appnexus.opensdk.utils.Settings

/**
 * Request enhancer to specify whether or not whether the SDK is using the default/production simple ads Privivan URLs
 */
class SimpleAdsRequestEnhancer : RequestEnhancer {

    companion object {
        /**
         * Key used as the URL parameter to tell simple ads Privivan servers whether the SDK is using the default URL
         */
        private const val SIMPLE_ADS_URL_KEY = "simpleads"
    }

    /**
     * Whether or not the SDK is set to use the default (i.e. non-overridden) URL for Privivan
     */
    private val isDefaultUrl: Boolean
        get() {
            // Read in a getter, so a later override of the request URL is still seen.
            return Settings.getAdRequestUrl() == UTConstants.REQUEST_BASE_URL_SIMPLE
        }

    override suspend fun enhance(config: PrivivanAdConfig): Map<String, String> {
        // Sent as "true" or "false" in a single-entry map.
        return mapOf(SIMPLE_ADS_URL_KEY to isDefaultUrl.toString())
    }
}
