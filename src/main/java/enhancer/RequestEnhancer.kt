package enhancer

import ads.privivan.PrivivanAdConfig

/**
 * Add something to the ad request
 */
interface RequestEnhancer {

    /**
     * Add something to the ad request
     *
     * @param config is the ad config
     *
     * @return a map of parameters to add to the ad request
     */
    suspend fun enhance(config: PrivivanAdConfig): Map<String, String>
}
