package melsadex.config

import android.content.Context
import tv.melsadex.sdk.utils.remoteConfig.model.Config

/**
 * Provides a method to load the default Melsadex configuration from app assets.
 */
object DefaultConfigLoader {
    @JvmStatic
    fun loadDefaultConfig(context: Context): Config {
        // Throws if the asset is missing; `use` closes the stream after reading.
        val inputStream = context.assets.open("melsadex_default_config.json")
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        return Config.c(jsonString)!!
    }
}
