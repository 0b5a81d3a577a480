/*
 * Returns the AdManager held by AdvertisementHandler, which initialize must have set first.
 */
package ads.banner2

import admanager.AdManager

object AdManagerAccessor {

    fun getManager():AdManager {
        return AdvertisementHandler.adManager
    }

}
