package be.pellatix.advertising.banner.config

import kotlinx.serialization.Serializable

/**
 * The init-config web service's answer, stored as is in the cache.
 */
@Serializable
data class InitConfigModel(
    val initConfig: InitConfig,
) {
    fun toInitConfig(): InitConfig = initConfig
}
