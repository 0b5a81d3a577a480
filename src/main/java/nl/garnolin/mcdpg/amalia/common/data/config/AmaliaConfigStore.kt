package nl.garnolin.mcdpg.amalia.common.data.config

import nl.garnolin.mcdpg.amalia.model.AmaliaConfig
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache

/**
 * Keeps the last fetched configuration in the cache; before the first fetch the defaults hold.
 */
internal class AmaliaConfigStore(private val cache: AmaliaCache) {
    var config: AmaliaConfig
        get() = cache.getObject<AmaliaConfig>(KEY_CONFIG) ?: AmaliaConfig()
        set(value) = cache.setObject(KEY_CONFIG, value)

    private companion object {
        const val KEY_CONFIG = "amalia_config"
    }
}
