/*
 * Serializable wrapper that nests one InitConfig value under the initConfig property.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

@Serializable
data class InitConfigModel(val initConfig: InitConfig)
