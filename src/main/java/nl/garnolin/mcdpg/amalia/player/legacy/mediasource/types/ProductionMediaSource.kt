package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.core.model.User

data class ProductionMediaSource(
    /**
     * The information of the source in Production.
     */
    var productionInfo: ProductionInfo? = null,

    /**
     * This is an user object that can be used to associate an SDK user with the source / MediaItem.
     */
    var user: User? = null,
): VideoAmaliaMediaSource(TYPE) {

    /**
     * Returns a uniquely identifiable string representation of this Object
     */
    override val uniqueIdentifier: String
        get() {
        // Without productionInfo this yields "production:null", so every such source shares one
        // identifier.
        return "${TYPE}:${productionInfo?.id}"
    }

    override fun toMap(): HashMap<String, Any?> {
        return super.toMap().apply {
            // A null field still writes its key, with a null value.
            put(KEY_PRODUCTION_INFO, productionInfo?.toMap())
            put(KEY_USER, user?.toMap())
        }
    }

    companion object {
        const val TYPE = "production"

        const val KEY_PRODUCTION_INFO = "productionInfo"
        const val KEY_USER = "user"
    }
}
