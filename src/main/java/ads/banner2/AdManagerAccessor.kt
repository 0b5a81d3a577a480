package ads.banner2

import app.admanager.AdManager

object AdManagerAccessor {

    /**
     * Throws UninitializedPropertyAccessException if AdvertisementHandler.initialize has not run
     * yet.
     */
    fun getManager():AdManager {
        return AdvertisementHandler.adManager
    }

}
